/*
 * Entry activity that shows the login layout and then immediately starts the Login activity, where
 * the actual sign-in happens.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class MainActivity extends AppCompatActivity
{
    private String DefaultUserName, DefaultPassword;

    private ImageView imgAvatar;
    private ImageButton ibtNext;
    private ConstraintLayout cstLayout;
    private EditText edtUserID, edtPassword;
    private CheckBox cbxRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Launched straight from onCreate without finish(), so this activity stays beneath Login
        // in the back stack.
        Intent newActivity = new Intent(this, Login.class);
        startActivity(newActivity);
    }
}
