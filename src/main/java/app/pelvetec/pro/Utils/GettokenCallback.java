/*
 * Receives the outcome of Func.get_token: the token on success or the error message on failure.
 */
package app.pelvetec.pro.Utils;

public interface GettokenCallback {

    void onSuccess(String token);

    void onFailure(String error);

}
