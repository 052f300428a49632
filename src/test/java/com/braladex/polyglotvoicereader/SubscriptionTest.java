package com.braladex.polyglotvoicereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;

import com.braladex.common.billing.BillingHelper;
import com.braladex.common.billing.Purchase;
import com.braladex.listening.engine.Language;
import com.braladex.listening.engine.ViewIdRes;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Product id prefix; the tests append "month", "year", "year2", "full" or "week".
     */
    private static final String SKU = "com.braladex.polyglotvoicereader.";

    @Before
    public void setUp() {
        // Main.billing is static and outlives activities, so clearing it keeps one test's billing
        // state out of the next.
        Main.billing = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lang", "en").commit();
    }

    private static ActivityController<Main> start() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Runs the work posted during setup so that dialogs and billing state are in place before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the second audio group; returns the subscription dialog it shows, or null. */
    private static AlertDialog tapSecondGroup(Main main) {
        // Taken before the tap: if the tap opens the group instead of a dialog, the latest dialog
        // is unchanged and the helper returns null.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) main.findViewById(ViewIdRes.audioListView)).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == before ? null : dialog;
    }

    private static void pressOk(AlertDialog dialog) {
        // BUTTON_POSITIVE is the dialog's OK button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isPurchased(Context context) {
        // Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("sharedpurchases", 0).getBoolean("IsPurchased", false);
    }

    @Test
    public void subscribeFromMainOpensGroupsAndTexts() {
        ActivityController<Main> controller = start();
        Main main = controller.get();
        // The token held before any purchase, compared after paying to show that the purchase
        // rewrote it.
        String unpaidToken = main.getSharedPreferences("InApps", 0).getString("INAPP_SUBSCRIPTION_YEAR2", null);
        AlertDialog dialog = tapSecondGroup(main);
        // The subscription dialog lists three rows, and no activity has started, so the group
        // stays closed.
        assertEquals(3, ((ListView) dialog.findViewById(R.id.list)).getAdapter().getCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        pressOk(dialog);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(dialog, error);
        assertTrue(shadowOf(error).getMessage().toString().contains("not paid"));
        assertFalse(Main.billing.getState().hasSubscription());
        assertFalse(isPurchased(main));

        BillingHelper.payNextPurchase();
        pressOk(tapSecondGroup(main));
        // OK on the dialog as shown buys the year2 subscription.
        assertTrue(Main.billing.state.subscriptionYear2);
        assertNotEquals(unpaidToken, main.getSharedPreferences("InApps", 0).getString("INAPP_SUBSCRIPTION_YEAR2", null));
        assertTrue(isPurchased(main));
        // Once bought, the tap shows no dialog and starts GroupActivity instead.
        assertNull(tapSecondGroup(main));
        assertEquals(GroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A fresh Main after a full destroy must still see the purchase.
        controller.pause().stop().destroy();
        main = start().get();
        assertTrue(isPurchased(main));
        assertNull(tapSecondGroup(main));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds GroupActivity from the intent that Main started, then taps its second topic.
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        ((ListView) group.findViewById(ViewIdRes.topicsListView)).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Open to subscribers, the second text asks for the exam before it, not for a subscription.
        assertEquals(group.getString(R.string.need_exam_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Picks a language in the dialog; as on a device, the new Main is created before the old one is destroyed. */
    private static ActivityController<Main> chooseLanguage(ActivityController<Main> old, AlertDialog dialog, Language language) {
        ((ListView) shadowOf(dialog).getView()).performItemClick(null, language.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The next Main is built from the intent the old one started, and it is set up before the
        // old one is destroyed.
        ActivityController<Main> next = Robolectric.buildActivity(Main.class,
                shadowOf(old.get()).getNextStartedActivity()).setup();
        // Destroying the old Main only now checks that its teardown does not take away the billing
        // that the new Main uses.
        old.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    @Test
    public void billingOutlivesTheOldMainAfterALanguageChoice() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("lang").commit();
        ActivityController<Main> first = start();
        // The first start's language dialog is shown before the billing's wait dialog.
        ActivityController<Main> next = chooseLanguage(first, (AlertDialog) ShadowDialog.getShownDialogs().get(0), Language.en);
        Main main = next.get();
        pressOk(tapSecondGroup(main));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("not paid"));
        BillingHelper.payNextPurchase();
        pressOk(tapSecondGroup(main));
        assertNull(tapSecondGroup(main));

        // The menu item reopens the language dialog; after switching to German the purchase must
        // still open the group.
        shadowOf(main).clickMenuItem(ViewIdRes.action_language);
        main = chooseLanguage(next, ShadowAlertDialog.getLatestAlertDialog(), Language.de).get();
        assertNull(tapSecondGroup(main));
    }

    private static Purchase purchase(String sku, String payload, int state) throws Exception {
        // The Purchase constructor is package-private, so reflection opens it to build purchases
        // with any sku, payload and state.
        Constructor<Purchase> constructor = Purchase.class.getDeclaredConstructor(String.class, String.class, int.class);
        constructor.setAccessible(true);
        return constructor.newInstance(sku, payload, state);
    }

    @Test
    public void validPurchaseNeedsPayloadAndPurchasedState() throws Exception {
        BillingManager billing = new BillingManager();
        // Valid only with payload "DeveloperPayload" and state 0 (purchased); another payload,
        // state 1 or null fails.
        assertTrue(billing.isValidPurchase(purchase(SKU + "month", "DeveloperPayload", 0)));
        assertFalse(billing.isValidPurchase(purchase(SKU + "month", "Other", 0)));
        assertFalse(billing.isValidPurchase(purchase(SKU + "month", "DeveloperPayload", 1)));
        assertFalse(billing.isValidPurchase(null));
    }

    @Test
    public void eachSkuSetsItsOwnFlag() throws Exception {
        String[] skus = {"month", "year", "year2", "full"};
        // Each sku must set only the flag at its own index; for example i = 2, "year2", sets only
        // subscriptionYear2.
        for (int i = 0; i < skus.length; i++) {
            BillingManager billing = new BillingManager();
            billing.applyPurchase(purchase(SKU + skus[i], "DeveloperPayload", 0));
            PurchaseState s = billing.getState();
            boolean[] flags = {s.subscriptionMonth, s.subscriptionYear, s.subscriptionYear2, s.subscriptionFull};
            for (int j = 0; j < flags.length; j++)
                assertEquals(skus[i] + " sets " + skus[j], i == j, flags[j]);
            // A later purchase of the same sku with the wrong payload leaves no subscription.
            billing.applyPurchase(purchase(SKU + skus[i], "Other", 0));
            assertFalse(skus[i], billing.getState().hasSubscription());
        }
        BillingManager billing = new BillingManager();
        // An unknown sku, here "week", sets no flag.
        billing.applyPurchase(purchase(SKU + "week", "DeveloperPayload", 0));
        assertFalse(billing.getState().hasSubscription());
    }

    @Test
    public void tokensThatDoNotMatchReadAsNotBought() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored tokens are checked against this id: saved under "device-a", they read as bought
        // until the id becomes "device-b".
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        Main main = start().get();
        // Sets the flag directly and saves it, so that initialize must read it back from the
        // stored tokens.
        Main.billing.state.subscriptionFull = true;
        Main.billing.saveState();
        Main.billing.initialize(main);
        assertTrue(Main.billing.getState().hasSubscription());

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
        Main.billing.initialize(main);
        assertFalse(Main.billing.getState().hasSubscription());

        // A flag written by hand opens nothing: the next start reads the store and the tokens.
        SharedPreferences.Editor editor = context.getSharedPreferences("sharedpurchases", 0).edit();
        // The next start overwrites this preference from the store, so the tap still shows the
        // subscription dialog and the flag reads false.
        editor.putBoolean("IsPurchased", true).commit();
        main = start().get();
        assertTrue(tapSecondGroup(main) != null);
        assertFalse(isPurchased(main));
    }
}
