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

import fenleto.android.sacredheartyercaud.Faculty_Menu_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.tasks.SignInTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Faculty Login" page: checks the email and password with the server. On success the faculty
 * member is stored as signed in and the faculty menu opens in place of the sign-in screen.
 */
public class TimetableFragment extends Fragment {

    EditText emailEdit, passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_faculty_login, container, false);
        emailEdit = (EditText) v.findViewById(R.id.faculty_login_email);
        passwordEdit = (EditText) v.findViewById(R.id.faculty_login_password);
        Button loginButton = (Button) v.findViewById(R.id.faculty_login_button);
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
                new FacultyLoginTask(getActivity(), AppConstants.BASE_URL + "get_facultylogin?email="
                        + Uri.encode(email) + "&password=" + Uri.encode(password), password).execute();
            }
        });
        return v;
    }

    /**
     * Stores every key the faculty screens read for the signed-in faculty member: the home tile's
     * username and password, the faculty id under each key it is read from (the reschedule screen
     * sends FACULTY_AUTH_TOKEN as the faculty id), the name, the email and the notification key.
     */
    public static void storeLogin(Context context, String facultyId, String facultyName, String email, String password) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(AppConstants.FACULTY_USERNAME, email);
        editor.putString(AppConstants.FACULTY_PASSWORD, password);
        editor.putString(AppConstants.FACULTY_EMAIL, email);
        editor.putString(AppConstants.FACULTY_NAME, facultyName);
        editor.putString(AppConstants.FACULTY_ID, facultyId);
        editor.putString(AppConstants.FACULTY_AUTH_TOKEN, facultyId);
        editor.putString(AppConstants.USER_ID_KEY, facultyId);
        editor.putString(AppConstants.NOTIFICATION_RESTRICTION, facultyId);
        // commit writes synchronously, so the keys are in place before the faculty menu reads
        // them.
        editor.commit();
    }

    /**
     * Signs the user in from a successful login or register reply and opens the menu.
     */
    public static class FacultyLoginTask extends SignInTask {

        public FacultyLoginTask(Activity activity, String url, String password) {
            super(activity, url, password);
        }

        @Override
        protected void onSignedIn(JSONObject reply) throws JSONException {
            // All arguments are read before storeLogin runs, so a reply missing any field throws
            // and stores nothing.
            storeLogin(activity, reply.getString("faculty_id"), reply.getString("faculty_name"),
                    reply.getString("email"), password);
            // The hook runs after the keys are stored and before finish(), so an override can
            // still use activity.
            onSignedIn(reply.getString("faculty_id"));
            activity.startActivity(new Intent(activity, Faculty_Menu_Activity.class));
            // Finishing removes the sign-in screen, so back does not return to it.
            activity.finish();
        }

        /**
         * Called after a successful sign-in with the faculty id; the register page uses it.
         */
        protected void onSignedIn(String facultyId) {
        }
    }
}
