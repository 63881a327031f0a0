/*
 * Sends the user to the login screen when the shared User instance is not authenticated, first
 * recording the calling context in MyApplication, and otherwise notifies the caller if it
 * implements the login listener. Also exposes the authentication check and logout.
 */
package ir.belletro.shopapp.helper;

import android.content.Context;
import android.content.Intent;

import ir.belletro.shopapp.activity.LoginActivity;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.network.MyApplication;

public class UserManager {
    public static boolean loginCanceled = false;

    public static void checkUserAuthentication(Context context) {
        if (User.getInstance().isAuthenticated()) {
            if (context instanceof LoginActivity.AuthenticateListener) {
                ((LoginActivity.AuthenticateListener) context).onReturnFromLogin();
            }
        } else {
            // The cancellation flag is reset before each login started here; forceLogin leaves it
            // as it is.
            loginCanceled = false;
            Intent intent = new Intent(context, LoginActivity.class);
            MyApplication.getInstance().setBackContext(context);
            context.startActivity(intent);
        }
    }

    public static void forceLogin(Context context) {
        if (!User.getInstance().isAuthenticated()) {
            Intent intent = new Intent(context, LoginActivity.class);
            MyApplication.getInstance().setBackContext(context);
            context.startActivity(intent);
        }
    }

    public static boolean isAuthenticated() {
        return User.getInstance().isAuthenticated();
    }

    public static void logout() {
        User.getInstance().clearUser();
    }
}
