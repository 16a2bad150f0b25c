/*
 * Holds a station's stream link, image and name as strings that start empty, with equality and
 * hashing over all three.
 */
package dalleren.adsum.radiofms.model;

import android.text.TextUtils;

import java.util.Arrays;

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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Channel)) {
            return false;
        }
        Channel other = (Channel) o;
        // TextUtils.equals counts two nulls as equal, so fields set to null compare without
        // throwing; hashCode hashes the same three fields, so equal channels hash alike.
        return TextUtils.equals(Link, other.Link) && TextUtils.equals(Image, other.Image)
                && TextUtils.equals(Name, other.Name);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Link, Image, Name});
    }
}
