package com.welvivel.hkionline.views.activity;

import static com.welvivel.hkionline.views.activity.HomeActivityTest.idle;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.texts;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;
import com.welvivel.hkionline.views.fragments.PaymentFragment;

import org.junit.Test;

import java.time.Duration;

import app.ui.fragment.CartFragment;
import app.ui.fragment.CheckoutFragment2;
import app.ui.fragment.OrderCompleteFragment;
import app.ui.fragment.OrderSearchFragment;
import shop.ShopServer;

/** Checkout from the cart to a placed order, from HomeActivity against the shop server stand-in. */
public class CheckoutTest extends AnnaShopTest {

    CheckoutFragment2 steps;

    /** The cart's checkout, up to the form filled from users/cartInfo. */
    CheckoutFragment form() {
        home.findViewById(R.id.cart_icon_view).performClick();
        CartFragment cart = products.shown(CartFragment.class);
        waitFor(() -> cart.adapter != null);
        cart.checkoutButton.performClick();
        steps = products.shown(CheckoutFragment2.class);
        waitFor(() -> steps.checkoutFragment.checkoutData != null);
        idle();
        // the store's address comes with its own answer, which refills the form
        HomeActivityTest.loaded();
        return steps.checkoutFragment;
    }

    /**
     * The steps' one button (continue, pay now), once its guard against double taps allows and an
     * earlier message (a long snackbar) has gone.
     */
    void next(int step) {
        tap();
        waitFor(() -> steps.currentStep == step);
    }

    void tap() {
        shadowOf().idleFor(Duration.ofSeconds(3));
        steps.btnLayout.performClick();
    }

    static org.robolectric.shadows.ShadowLooper shadowOf() {
        return org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
    }

    /** From the filled form through preview and payment to the order complete screen. */
    OrderCompleteFragment placeOrder() {
        next(2);
        next(3);
        tap();
        OrderCompleteFragment done = products.shown(OrderCompleteFragment.class);
        assertEquals(1, anna.orders.size());
        assertTrue(texts(done.getView()).contains(home.getString(R.string.order_no) + anna.orders.get(0).orderNo));
        return done;
    }

    /** A choice in a spinner, told to its listener as a tap on the item does. */
    static void pick(android.widget.Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void onAccountToTheSavedAddressThenContinueShopping() {
        CheckoutFragment form = form();
        assertEquals("Anna de Vries", form.contactNameEdit.getText().toString());
        placeOrder();
        ShopServer.Order order = anna.orders.get(0);
        assertEquals("Keizersgracht 1", order.shippingAddress.address1);
        assertEquals(2, order.lines.size());
        // 85 + 38, shipping 12.50, tax 21% of 135.50, the stainless basket's surcharge 4
        assertEquals(167.96, order.total, 0.001);
        // anna has two stores: she may repeat the order for the other, or go on shopping
        HomeActivityTest.alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(anna.cart::isEmpty);
        assertEquals("", home.cartCountText.isShown() ? home.cartCountText.getText().toString() : "");
    }

    @Test
    public void byCardToANewAddressThenTheOrderSearch() {
        CheckoutFragment form = form();
        form.purchaseAccountRadio.setChecked(false);
        ((android.widget.RadioButton) form.rootView.findViewById(R.id.pay_online)).setChecked(true);
        form.editLabelView.performClick();
        form.addr1Edit.setText("Hoofdstraat 9");
        form.cityEdit.setText("Haarlem");
        form.postalCodeEdit.setText("2011 AB");
        pick(form.countrySpinner, 1);
        form.saveButtonView.performClick();
        next(2);
        next(3);
        PaymentFragment payment = steps.paymentFragment;
        // an empty name, a date past and a card the server refuses (its number fails the check) each say why
        tap();
        LoginActivityTest.snackbar(home, home.getString(R.string.name_validation));
        pick(payment.cardTypeSpinner, 1);
        payment.zipInput.setText("4111111111111112");
        payment.securityCodeInput.setText("123");
        for (android.widget.EditText field : new android.widget.EditText[]{payment.billingNameInput, payment.cardHolderInput,
                payment.cvvInput, payment.expiryInput, payment.amountInput, payment.holderNameInput}) {
            field.setText("Anna de Vries");
        }
        // the step took December as this month: November of this year is past
        payment.selectedIndex = 11;
        pick(payment.expiryMonthSpinner, 11);
        pick(payment.expiryYearSpinner, 1);
        tap();
        LoginActivityTest.snackbar(home, home.getString(R.string.expiry_date_validation));
        pick(payment.expiryYearSpinner, 3);
        tap();
        LoginActivityTest.snackbar(home, "The card was declined.");
        // pay now stays off until the preview is passed again
        steps.tabPreviewOrder.performClick();
        next(3);
        payment.zipInput.setText("4111111111111111");
        pick(payment.cardTypeSpinner, 1);
        pick(payment.expiryMonthSpinner, 12);
        pick(payment.expiryYearSpinner, 3);
        tap();
        OrderCompleteFragment done = products.shown(OrderCompleteFragment.class);
        ShopServer.Order order = anna.orders.get(0);
        assertTrue(order.paidByCard);
        assertEquals("Hoofdstraat 9", order.shippingAddress.address1);
        HomeActivityTest.alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        done.getView().findViewById(R.id.btn_order_history).performClick();
        products.shown(OrderSearchFragment.class);
    }

    @Test
    public void anEmptyContactNameAndARefusedCouponStopTheCheckout() {
        CheckoutFragment form = form();
        form.contactNameEdit.setText("");
        tap();
        LoginActivityTest.snackbar(home, home.getString(R.string.cntct_name_validation));
        assertEquals(1, steps.currentStep);
        form.contactNameEdit.setText("Anna de Vries");
        form.couponCodeInput.setText("BOGUS");
        tap();
        LoginActivityTest.snackbar(home, home.getString(R.string.invalid_coupon_code));
        assertEquals(1, steps.currentStep);
        form.couponCodeInput.setText("spring10");
        next(2);
        assertEquals(12.3, steps.previewOrderFragment.discountValue, 0.001);
    }

    @Test
    public void anAddressBookUserFillsTheShippingAddressFromIt() {
        app.util.AppUtils.clearSession(home);
        HomeActivityTest login = new HomeActivityTest();
        login.setUp();
        home = products.home = login.logIn("eva", "secret5");
        CheckoutFragment form = form();
        form.editLabelView.performClick();
        waitFor(() -> form.addressSuggest.getAdapter() != null && form.addressSuggest.getAdapter().getCount() == 2);
        // the second address picked in the drop-down
        android.widget.ListView book = new android.widget.ListView(home);
        book.setAdapter(form.addressSuggest.getAdapter());
        form.addressSuggest.getOnItemClickListener().onItemClick(book, null, 1, 1);
        waitFor(() -> "Boulevard 12".equals(form.addr1Edit.getText().toString()));
        assertEquals("Scheveningen", form.cityEdit.getText().toString());
    }

    @Test
    public void theOrderCanBeRepeatedForAnotherStore() {
        form();
        OrderCompleteFragment done = placeOrder();
        HomeActivityTest.alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CheckoutFragment2 again = products.shown(CheckoutFragment2.class);
        waitFor(() -> again.checkoutFragment.checkoutData != null);
        assertEquals(2, anna.cart.size());
    }
}
