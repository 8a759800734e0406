/*
 * Fragment for the home tab: onCreateView binds the layout, routes every button to onClick and
 * asks for the merchant profile with a GET. The reply lands in onSuccess. It saves the shop
 * details to LoginSession before anything reads them back, writes the name, number and logo into
 * BaseScreen's static toolbar views, formats the balance and three sales totals, and only then
 * shows contentLayout. onFailure closes the spinner and toasts the error.
 */
package com.jaltavio.merchant.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseFragment;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.base.SplashScreen;
import com.jaltavio.merchant.common.CircleTransform;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.LoggedUserDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.tabhome.tranaction.SalesReportScreen;
import com.jaltavio.merchant.tabinvoice.InvoiceListScreen;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;

/**
 * Home tab. It loads the merchant's profile, shows the balance and the sales figures, saves the
 * shop details every other screen reads, fills BaseScreen's toolbar, and opens the other features.
 */
public class HomeScreen extends BaseFragment implements ServerListener, View.OnClickListener {

    @BindView(R.id.walletText)
    TextView walletText;
    @BindView(R.id.balanceTextView)
    TextView balanceTextView;
    @BindView(R.id.bottomTextView)
    RelativeLayout bottomTextView;
    @BindView(R.id.salesReportTextView)
    TextView salesReportTextView;
    @BindView(R.id.receivePaymentButton2)
    RelativeLayout receivePaymentButton2;
    @BindView(R.id.receivePaymentButton)
    RelativeLayout receivePaymentButton;
    @BindView(R.id.marketPlaceButton)
    RelativeLayout marketPlaceButton;
    @BindView(R.id.sendPopcoinButton)
    RelativeLayout sendPopcoinButton;
    @BindView(R.id.salesReportButton)
    RelativeLayout salesReportButton;
    @BindView(R.id.productButton)
    RelativeLayout productButton;
    @BindView(R.id.orderButton)
    RelativeLayout orderButton;
    @BindView(R.id.buttonsTopLayout)
    LinearLayout buttonsTopLayout;
    @BindView(R.id.buttonsBottomLayout)
    LinearLayout buttonsBottomLayout;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.digitalMenuLayout)
    RelativeLayout digitalMenuLayout;
    @BindView(R.id.thisWeekAmount)
    TextView thisWeekAmount;
    @BindView(R.id.thisMonthAmount)
    TextView thisMonthAmount;
    @BindView(R.id.lastThreeMonthAmount)
    TextView lastThreeMonthAmount;
    @BindView(R.id.card_reader)
    ImageView card_reader;

    /**
     * Both come from getInstance on the host activity in onCreateView and are used only after that
     * has run.
     */
    ServerRequestwithHeader serverRequestwithHeader;
    LoginSession loginSession;
    /**
     * Taken from the profile reply and passed on to PaymentLinkScreen, which requires it.
     */
    String allow_multi_currency = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_screen, container, false);
        // Binding must come before the listener calls below, which would otherwise run on null
        // fields.
        ButterKnife.bind(this, v);
        loginSession = LoginSession.getInstance(getActivity());
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(getActivity());

        receivePaymentButton.setOnClickListener(this);
        receivePaymentButton2.setOnClickListener(this);
        salesReportButton.setOnClickListener(this);
        productButton.setOnClickListener(this);
        marketPlaceButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        digitalMenuLayout.setOnClickListener(this);
        bottomTextView.setOnClickListener(this);
        // Shown whatever the profile reply says.
        bottomTextView.setVisibility(View.VISIBLE);

        // contentLayout stays hidden until the profile arrives, so no feature opens before the
        // shop details (currency, time zone) are saved.
        if (isConnectingToInternet()) {
            // Empty map: the GET carries no parameters, and the reply comes back through onSuccess
            // or onFailure tagged REQ_USER_PROFILE.
            HashMap<String, String> params = new HashMap<>();
            // Shown before the request; onSuccess for the profile and onFailure both hide it.
            showProgressDialog();
            serverRequestwithHeader.createRequest(HomeScreen.this, params, RequestID.REQ_USER_PROFILE, "GET", "", "");
        } else {
            // No request is sent, so contentLayout stays hidden until the fragment is created
            // again.
            noInternetAlertDialog();
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.receivePaymentButton:
                startActivity(new Intent(getActivity(), PaymentDetailScreen.class));
                break;
            case R.id.receivePaymentButton2:
                // Carries the profile's value, e.g. "Yes"; before the profile reply arrives the
                // extra is the empty string.
                startActivity(new Intent(getActivity(), PaymentLinkScreen.class).putExtra("allow_multi_currency", allow_multi_currency));
                break;
            case R.id.salesReportButton:
                // Any "screen" value other than "PaymentLinkScreen" opens the full sales report.
                startActivity(new Intent(getActivity(), SalesReportScreen.class).putExtra("screen", "HomeScreen"));
                break;
            case R.id.productButton:
                startActivity(new Intent(getActivity(), ProductScreen.class));
                break;
            case R.id.marketPlaceButton:
                startActivity(new Intent(getActivity(), MarketPlaceActivity.class));
                break;
            case R.id.orderButton:
                startActivity(new Intent(getActivity(), ProductOrderListScreen.class));
                break;
            case R.id.digitalMenuLayout:
                // SplashScreen holds the store-locations request. With this extra it runs that
                // request, opens DigitalMenuActivity and closes itself.
                startActivity(new Intent(getActivity(), SplashScreen.class).putExtra("digitalMenu", true));
                break;
            case R.id.bottomTextView:
                startActivity(new Intent(getActivity(), InvoiceListScreen.class));
                break;
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        // Only the profile id is handled; a reply for any other id leaves the screen unchanged.
        switch (requestID) {
            case REQ_USER_PROFILE:
                hideProgressDialog();
                // The cast relies on the profile reply being parsed as LoggedUserDetails; a reply
                // without data or user throws NullPointerException on the next lines.
                LoggedUserDetails loggedUserDetails = (LoggedUserDetails) result;
                LoggedUserDetails.User user = loggedUserDetails.data.user;
                // Saved first: getShopLogo and amountText below read the session, not the reply,
                // so moving this call down would show whatever was stored before.
                loginSession.saveShopDetails(loggedUserDetails.data.qr, loggedUserDetails.data.logoUrl, user.business_name, user.name,
                        user.email, user.phone_number, user.address, user.country.currency_code, user.country.currency_symbol,
                        user.country.time_zone);
                // Kept in the fragment for onClick, not in the session.
                allow_multi_currency = user.allow_multi_currency;

                // Static views in the host activity's toolbar, filled here because this fragment
                // makes the profile request.
                BaseScreen.nameTextView.setText(user.business_name);
                BaseScreen.numberTextView.setText(user.phone_number);
                // Picasso refuses an empty path, so the toolbar keeps its user image when there is
                // no logo.
                if (!loginSession.getShopLogo().isEmpty()) {
                    Picasso.get().load(loginSession.getShopLogo()).error(R.drawable.user).transform(new CircleTransform()).into(BaseScreen.profileImageView);
                }

                // With code "AED" and symbol "Dh" saved, "1840.25" becomes "AED Dh1,840.25".
                balanceTextView.setText(amountText(user.account_balance));
                thisWeekAmount.setText(amountText(loggedUserDetails.data.sales.this_week));
                thisMonthAmount.setText(amountText(loggedUserDetails.data.sales.this_month));
                lastThreeMonthAmount.setText(amountText(loggedUserDetails.data.sales.last_three_month));
                // Revealed last, so every value above is in place before the user sees it or taps
                // it.
                contentLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // Closes the spinner for any failed request; after a failed profile load contentLayout
        // stays hidden.
        hideProgressDialog();
        toast(error);
    }

    /**
     * Formats an amount the server sends as text with the saved currency code and symbol, e.g.
     * "AED Dh1,234.50".
     */
    private String amountText(String amount) {
        // Locale.ENGLISH keeps comma grouping and a dot decimal whatever the device locale is, and
        // "100" gives "100.00". A null amount throws NullPointerException, and non-numeric text
        // throws NumberFormatException from parseDouble.
        return loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(amount));
    }
}
