package com.jaltavio.merchant.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.CircleTransform;
import com.jaltavio.merchant.common.LoginSession;
import com.squareup.picasso.Picasso;

import net.glxn.qrgen.android.QRCode;

/**
 * Shows the shop details that HomeScreen saved from the profile reply: logo, shop name, owner
 * name, email, number, address and the shop's QR code. It sends no request.
 */
public class ProfileScreen extends BaseActivity {

    ImageView profileImageView;
    TextView shopNameTextView;
    TextView nameTextView;
    TextView emailTextView;
    TextView numberTextView;
    TextView addressTextView;
    ImageView qrImageView;

    LoginSession loginSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_screen);
        showBackArrow();
        setActionBarTitle("Profile");
        profileImageView = findViewById(R.id.profileImageView);
        shopNameTextView = findViewById(R.id.shopNameTextView);
        nameTextView = findViewById(R.id.nameTextView);
        emailTextView = findViewById(R.id.emailTextView);
        numberTextView = findViewById(R.id.numberTextView);
        addressTextView = findViewById(R.id.addressTextView);
        qrImageView = findViewById(R.id.qrImageView);
        loginSession = LoginSession.getInstance(this);

        // Picasso refuses an empty path, so the layout's user image stays when there is no logo.
        if (!loginSession.getShopLogo().isEmpty()) {
            Picasso.get().load(loginSession.getShopLogo()).error(R.drawable.user).transform(new CircleTransform()).into(profileImageView);
        }
        shopNameTextView.setText(loginSession.getShopName());
        nameTextView.setText(loginSession.getName());
        emailTextView.setText(loginSession.getShopEmail());
        numberTextView.setText(loginSession.getShopNumber());
        addressTextView.setText(loginSession.getAddress());
        // An empty text cannot be encoded, so the QR image is drawn only when a QR value is saved.
        if (!loginSession.getShopQR().isEmpty()) {
            Bitmap bitmap = QRCode.from(loginSession.getShopQR()).withSize(512, 512).withColor(getResources().getColor(R.color.QRCodeBlackColor), getResources().getColor(R.color.QRCodeWhiteColor)).bitmap();
            qrImageView.setImageBitmap(bitmap);
        }
    }
}
