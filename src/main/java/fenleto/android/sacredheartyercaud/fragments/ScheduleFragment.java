package fenleto.android.sacredheartyercaud.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.tasks.RegistrationTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.GcmRegistrar;

/**
 * "Faculty Register" page: creates the faculty account with name, email, password and phone. The
 * server answers like the login, so on success the faculty member is signed in, the device's
 * registration id is sent for them, and the faculty menu opens.
 */
public class ScheduleFragment extends Fragment {

    /**
     * The faculty id signed in by the last registration; RegistrationTask sends it with the
     * device's registration id.
     */
    public static String facultyId;

    EditText nameEdit, emailEdit, passwordEdit, phoneEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_faculty_register, container, false);
        nameEdit = (EditText) v.findViewById(R.id.faculty_register_name);
        emailEdit = (EditText) v.findViewById(R.id.faculty_register_email);
        passwordEdit = (EditText) v.findViewById(R.id.faculty_register_password);
        phoneEdit = (EditText) v.findViewById(R.id.faculty_register_phone);
        Button registerButton = (Button) v.findViewById(R.id.faculty_register_button);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString().trim();
                String email = emailEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();
                String phone = phoneEdit.getText().toString().trim();
                if (name.length() <= 0 || email.length() <= 0 || password.length() <= 0 || phone.length() <= 0) {
                    Toast.makeText(getActivity(), "Enter all the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply matches the faculty login, so that task is reused with its hook
                // overridden to send the device's registration id. Values are URI-encoded, and the
                // plain password is passed along to be stored.
                new TimetableFragment.FacultyLoginTask(getActivity(), AppConstants.BASE_URL + "get_facultyregister?name="
                        + Uri.encode(name) + "&email=" + Uri.encode(email) + "&password=" + Uri.encode(password)
                        + "&phone=" + Uri.encode(phone), password) {
                    @Override
                    protected void onSignedIn(String id) {
                        // Set before RegistrationTask is created, since that task sends it.
                        facultyId = id;
                        // A stored registration id is sent here; when there is none, GcmRegistrar
                        // registers in the background and sends the new id itself.
                        String regId = new GcmRegistrar(activity).register();
                        if (regId != null && regId.length() > 0) {
                            new RegistrationTask(regId).execute();
                        }
                    }
                }.execute();
            }
        });
        return v;
    }
}
