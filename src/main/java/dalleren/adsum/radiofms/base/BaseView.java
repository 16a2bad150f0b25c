/*
 * Declares view callbacks for a progress dialog and a missing network connection.
 */
package dalleren.adsum.radiofms.base;

public interface BaseView {

  // User Interface Part
  void showProgressDialog(String title, String msg);

  void hideDialog();

  void noInternetConnectionAvailable();
}
