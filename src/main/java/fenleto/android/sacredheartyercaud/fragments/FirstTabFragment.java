/*
 * Reads the four register fields when the button is tapped and rejects the form with a toast if
 * any is empty. Otherwise it builds a get_parentregister GET query and runs it through
 * SecondTabFragment.ParentLoginTask, the same task the parent login page uses, so both pages
 * handle the server's reply in the same way.
 */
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
import fenleto.android.sacredheartyercaud.utils.AppConstants;

/**
 * "Parents Register" page: creates the parent's account with name, email, password and phone.
 * The server answers like the login, so on success the parent is signed in and the parent menu
 * opens.
 */
public class FirstTabFragment extends Fragment {

    EditText nameEdit, emailEdit, passwordEdit, phoneEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_parents_register, container, false);
        nameEdit = (EditText) v.findViewById(R.id.parent_register_name);
        emailEdit = (EditText) v.findViewById(R.id.parent_register_email);
        passwordEdit = (EditText) v.findViewById(R.id.parent_register_password);
        phoneEdit = (EditText) v.findViewById(R.id.parent_register_phone);
        Button registerButton = (Button) v.findViewById(R.id.parent_register_button);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString().trim();
                String email = emailEdit.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces are kept and sent
                // exactly as typed.
                String password = passwordEdit.getText().toString();
                String phone = phoneEdit.getText().toString().trim();
                // Because of the trims, a name, email or phone made only of spaces counts as
                // empty.
                if (name.length() <= 0 || email.length() <= 0 || password.length() <= 0 || phone.length() <= 0) {
                    Toast.makeText(getActivity(), "Enter all the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each value is percent-encoded so that spaces or "&" cannot break the query; for
                // example "a b&c" becomes "a%20b%26c". The typed password is also passed on its
                // own, and ParentLoginTask stores it as the saved parent password.
                new SecondTabFragment.ParentLoginTask(getActivity(), AppConstants.BASE_URL + "get_parentregister?name="
                        + Uri.encode(name) + "&email=" + Uri.encode(email) + "&password=" + Uri.encode(password)
                        + "&phone=" + Uri.encode(phone), password).execute();
            }
        });
        return v;
    }
}
