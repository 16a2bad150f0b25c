package dalleren.adsum.radiofms.model;

public class Channel {
    private String Link = "";
    private String Image = "";
    private String Name = "";

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
