package fenleto.android.sacredheartyercaud.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fenleto.android.sacredheartyercaud.Parents_Menu_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.tasks.ParentChildrenTask;
import fenleto.android.sacredheartyercaud.tasks.SignInTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Parents Login" page: checks the email and password with the server. On success the parent is
 * stored as signed in, their first child becomes the current student and the parent menu opens in
 * place of the sign-in screen.
 */
public class SecondTabFragment extends Fragment {

    EditText emailEdit, passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_parents_login, container, false);
        emailEdit = (EditText) v.findViewById(R.id.parent_login_email);
        passwordEdit = (EditText) v.findViewById(R.id.parent_login_password);
        Button loginButton = (Button) v.findViewById(R.id.parent_login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();
                // The email is trimmed; the password is taken as typed.
                if (email.length() <= 0 || password.length() <= 0) {
                    Toast.makeText(getActivity(), "Enter all the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // URI-encoded so '&', '=' or spaces in either value stay inside their parameter.
                // The plain password goes along to be stored.
                new ParentLoginTask(getActivity(), AppConstants.BASE_URL + "get_parentlogin?email="
                        + Uri.encode(email) + "&password=" + Uri.encode(password), password).execute();
            }
        });
        return v;
    }

    /**
     * Stores every key the parent screens read for the signed-in parent: the home tile's
     * username and password, the parent id under each key it is read from, the name, the email and
     * the notification key. No child is current until the parent's children are loaded.
     */
    public static void storeLogin(Context context, String parentId, String parentName, String email, String password) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The email serves as both the username and the email.
        editor.putString(AppConstants.PARENT_USERNAME, email);
        editor.putString(AppConstants.PARENT_PASSWORD, password);
        editor.putString(AppConstants.PARENT_EMAIL, email);
        editor.putString(AppConstants.PARENT_NAME, parentName);
        editor.putString(AppConstants.PARENT_ID, parentId);
        editor.putString(AppConstants.USER_ID_KEY, parentId);
        editor.putString(AppConstants.NOTIFICATION_RESTRICTION, parentId);
        // Drops the child of whoever signed in before, so no old student is current until
        // ParentChildrenTask sets one.
        editor.remove(AppConstants.PREF_STUDENT_ID);
        // commit writes synchronously, so the keys are in place before the child list and the menu
        // read them.
        editor.commit();
    }

    /**
     * Signs the user in from a successful login or register reply and opens the menu.
     */
    public static class ParentLoginTask extends SignInTask {

        public ParentLoginTask(Activity activity, String url, String password) {
            super(activity, url, password);
        }

        @Override
        protected void onSignedIn(JSONObject reply) throws JSONException {
            // All arguments are read before storeLogin runs, so a reply missing any field throws
            // and stores nothing.
            storeLogin(activity, reply.getString("parent_id"), reply.getString("parent_name"),
                    reply.getString("email"), password);
            // The parent's first child becomes the current student before the menu opens; the
            // sign-in screen stays until then, as it shows the task's progress dialog.
            new ParentChildrenTask(activity, null) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // super runs first, so the child it sets is current when the menu starts. The
                    // menu opens whatever the result.
                    activity.startActivity(new Intent(activity, Parents_Menu_Activity.class));
                    // Finishing removes the sign-in screen, so back does not return to it.
                    activity.finish();
                }
            }.execute();
        }
    }
}
