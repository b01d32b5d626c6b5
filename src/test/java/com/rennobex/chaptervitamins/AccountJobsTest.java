/*
 * Drives the account flows through the real screens against the test server: forgotten password
 * with and without an email on file, forced and voluntary password change, resetting a device
 * binding, and signing in by mobile OTP. In the OTP test an SMS is built and broadcast so that the
 * login screen reads the code itself. Each test starts from TestPhone.setUp and a reset server,
 * and builds LoginActivity directly instead of going through the splash screen. Tests wait on
 * toasts, dialogs or started activities wherever a request finishes in the background.
 */
package com.rennobex.chaptervitamins;

import com.rennobex.TestPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.TextView;

import com.rennobex.home.ChangePassByID;
import com.rennobex.home.ChangePass_Activity;
import com.rennobex.home.MainActivity;
import com.rennobex.server.ReplacementServer;
import com.rennobex.server.TestServer;
import com.rennobex.utility.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** Device reset, OTP sign-in, forgot password, change password, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Read by the OTP tests for the last SMS the server sent to a given number.
     */
    private ReplacementServer server;
    private Application app;

    @Before
    public void setUp() {
        TestPhone.setUp();
        server = TestServer.get();
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Tests open LoginActivity without the splash screen, so this static must be set by hand;
        // the assertions on the stored id and encrypted password read these same preferences.
        SplashScreen.mPref = app.getSharedPreferences("prefdata", Context.MODE_PRIVATE); // as the splash screen does
    }

    @Test
    public void forgotPasswordSendsTheResetLink() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpassword_txt).performClick();
        ForgetPassword_Activity forgot = TestPhone.next(ForgetPassword_Activity.class, login);

        forgot.findViewById(R.id.reset_button).performClick();
        // The empty field is refused with the invalid-email toast at once, so it is asserted
        // without waiting.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_invalid_email)));

        // A bare user id is accepted here; the success toast shows the address the server holds
        // for it.
        TestPhone.type(forgot, R.id.forget_pass_email_edit_text, "learner");
        forgot.findViewById(R.id.reset_button).performClick();
        TestPhone.waitFor(forgot::isFinishing);
        assertEquals("A link to reset your password has been sent to learner@example.com.", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes rather than starting another screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordForAnUnknownUserShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpassword_txt).performClick();
        ForgetPassword_Activity forgot = TestPhone.next(ForgetPassword_Activity.class, login);
        TestPhone.type(forgot, R.id.forget_pass_email_edit_text, "nobody");
        forgot.findViewById(R.id.reset_button).performClick();
        TestPhone.waitFor(() -> "No account was found for this user id.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        // Unlike the success case, the screen stays open for another try.
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordWithoutEmailOnFileAsksForOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpassword_txt).performClick();
        ForgetPassword_Activity forgot = TestPhone.next(ForgetPassword_Activity.class, login);
        TestPhone.type(forgot, R.id.forget_pass_email_edit_text, "nomail");
        forgot.findViewById(R.id.reset_button).performClick();
        // For a user with no email on file the screen starts a new activity instead of finishing,
        // so the wait is on the started intent.
        TestPhone.waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        ChangePassByID askEmail = TestPhone.next(ChangePassByID.class, forgot);
        // The user id typed on the previous screen is handed on as the userid extra.
        assertEquals("nomail", askEmail.getIntent().getStringExtra("userid"));

        TestPhone.type(askEmail, R.id.forget_pass_email_edit_text, "nomail.example.com");
        askEmail.findViewById(R.id.reset_button).performClick();
        // An address without @ is refused with no wait, straight after the click.
        assertEquals("Please enter your valid email id to get the reset password link", ShadowToast.getTextOfLatestToast());

        TestPhone.type(askEmail, R.id.forget_pass_email_edit_text, "nomail@example.com");
        askEmail.findViewById(R.id.reset_button).performClick();
        TestPhone.waitFor(askEmail::isFinishing);
        assertEquals("A link to reset your password has been sent to nomail@example.com.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultPasswordIsChangedThenHomeAndTheNewPasswordSignsIn() {
        LoginActivity login = signIn("newuser", "12345");
        TestPhone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ChangePass_Activity change = TestPhone.next(ChangePass_Activity.class, login);
        EditText old = change.findViewById(R.id.old_pass_edit_text);
        // For a default password the old password arrives prefilled and disabled, so only the new
        // one is typed.
        assertEquals("12345", old.getText().toString());
        assertFalse(old.isEnabled());

        change.findViewById(R.id.reset_pass_button).performClick();
        // An empty new password is refused with the same string resource as the empty-email case.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_invalid_email)));
        // The checks come in order: empty, shorter than five characters ("abc" has 3), then equal
        // to the old password.
        TestPhone.type(change, R.id.new_pass_edit_text, "abc");
        change.findViewById(R.id.reset_pass_button).performClick();
        assertEquals("The Password should be at least 5 characters long!", ShadowToast.getTextOfLatestToast());
        TestPhone.type(change, R.id.new_pass_edit_text, "12345");
        change.findViewById(R.id.reset_pass_button).performClick();
        assertEquals("New Password cannot be same as the Old Password", ShadowToast.getTextOfLatestToast());

        TestPhone.type(change, R.id.new_pass_edit_text, "fresh123");
        change.findViewById(R.id.reset_pass_button).performClick();
        TestPhone.waitFor(change::isFinishing);
        assertEquals("Your password has been changed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The new password is kept in the preferences in Constant.encrypt form.
        assertEquals(Constant.encrypt("fresh123"), SplashScreen.mPref.getString("pass", ""));

        // Signing in with the new password goes straight to MainActivity, not the change screen,
        // so the server no longer treats it as a default password.
        LoginActivity again = signIn("newuser", "fresh123");
        TestPhone.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        // Sign-in is finished and its next screen started before the change screen is built by
        // hand.
        LoginActivity login = signIn("learner", "learner123");
        TestPhone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = new Intent(app, ChangePass_Activity.class).putExtra("loginscreen", "").putExtra("email", Constant.encrypt("learner"));
        ActivityController<ChangePass_Activity> controller = Robolectric.buildActivity(ChangePass_Activity.class, intent);
        // Set before setup(), which runs onCreate, so the screen already sees MainActivity as its
        // caller rather than the login flow.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app, MainActivity.class));
        ChangePass_Activity change = controller.setup().get();

        TestPhone.type(change, R.id.old_pass_edit_text, "guess123");
        TestPhone.type(change, R.id.new_pass_edit_text, "another1");
        change.findViewById(R.id.reset_pass_button).performClick();
        // The server refuses the old password in the background, so the wait is on its toast, and
        // the screen stays open.
        TestPhone.waitFor(() -> "The old password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void unregisteredDeviceIsResetFromTheDialogThenSignsIn() {
        LoginActivity login = signIn("bound", "bound123");
        // The latest dialog may be one without a description view, so the wait needs both a dialog
        // and its desc_dialog.
        TestPhone.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.desc_dialog) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your account is registered on another device. Reset the device binding to sign in on this one.",
                ((TextView) dialog.findViewById(R.id.desc_dialog)).getText().toString());

        // In this dialog cancel_btn is the action that resets the binding; a new dialog with the
        // result replaces the first.
        dialog.findViewById(R.id.cancel_btn).performClick();
        // Comparing with the first dialog makes the wait skip it and stop only at the next dialog
        // that has a description.
        TestPhone.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.desc_dialog) != null);
        assertEquals("Your device registration has been reset. Please sign in again on this device.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc_dialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        // The login fields still hold bound and bound123, so pressing sign in retries the same
        // account, which is now accepted.
        login.findViewById(R.id.sign_in_button).performClick();
        TestPhone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpIsSentResentReadFromTheSmsAndSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Five digits is refused locally as an invalid number, before any request.
        TestPhone.type(login, R.id.mobile_edit_text, "90000");
        login.findViewById(R.id.send_otp_ll).performClick();
        assertEquals(app.getString(R.string.merror_invalid_email), ShadowToast.getTextOfLatestToast());

        TestPhone.type(login, R.id.mobile_edit_text, "9000000001");
        login.findViewById(R.id.send_otp_ll).performClick();
        TestPhone.waitFor(() -> ShadowToast.showedToast("OTP has been sent to your mobile number."));
        TextView timer = login.findViewById(R.id.timer_txt);
        // The countdown text reaching 00:1x shows the wait timer started after the send; the SMS
        // is read once it is visible.
        TestPhone.waitFor(() -> timer.getText().toString().startsWith("Getting OTP. Please wait for: 00:1"));
        String sms = server.lastSms("9000000001");

        // The resend toast has the same text as the first one, so the count taken here makes the
        // wait require a new toast.
        int shown = ShadowToast.shownToastCount();
        login.findViewById(R.id.resend_txt).performClick();
        TestPhone.waitFor(() -> ShadowToast.shownToastCount() > shown && "OTP has been sent to your mobile number.".equals(ShadowToast.getTextOfLatestToast()));
        // A resend delivers the same message, so the OTP does not change.
        assertEquals(sms, server.lastSms("9000000001"));

        deliverSms("DM-MF", sms);
        // The receiver copies the first six characters of the message into the OTP field.
        assertEquals(sms.substring(0, 6), ((EditText) login.findViewById(R.id.mobile_password_edit_text)).getText().toString());
        login.findViewById(R.id.sign_in_button).performClick();
        TestPhone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9000000001", SplashScreen.mPref.getString("id", ""));
    }

    @Test
    public void otpSignInRefusesAMissingOrWrongOtp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestPhone.type(login, R.id.mobile_edit_text, "9000000002");
        login.findViewById(R.id.sign_in_button).performClick();
        // Signing in with no OTP typed is refused locally with merror_invalid_password.
        assertEquals(app.getString(R.string.merror_invalid_password), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.send_otp_ll).performClick();
        TestPhone.waitFor(() -> server.lastSms("9000000002") != null);
        String otp = server.lastSms("9000000002").substring(0, 6);
        // Picks a code that surely differs from the sent one: 111111 if the OTP happens to be
        // 000000, otherwise 000000.
        TestPhone.type(login, R.id.mobile_password_edit_text, otp.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.sign_in_button).performClick();
        TestPhone.waitFor(() -> ShadowToast.showedToast("The OTP is not correct."));
        assertNull(shadowOf(login).getNextStartedActivity());
        TestPhone.stopCountdown(login);
    }

    /**
     * Builds a fresh LoginActivity through create, start and resume, then fills and submits the
     * user id and password; callers wait for the outcome themselves.
     */
    private LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestPhone.signIn(login, user, password);
        return login;
    }

    /** An SMS-DELIVER from an alphanumeric sender (GSM 7-bit), broadcast as the phone does. */
    private void deliverSms(String from, String body) {
        // The PDU is written byte by byte, with both the sender and the body packed into seven-bit
        // units by pack7.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] sender = pack7(from);
        pdu.write(0x00);
        pdu.write(0x04);
        // Derived from the sender's character count: for DM-MF, 5 × 7 = 35 bits, and (35 + 3) / 4
        // = 9.
        pdu.write((from.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(sender, 0, sender.length);
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x42, 0x10, 0x10, 0, 0, 0, 0}, 0, 7);
        // Written as the character count, not the packed byte count: a 10-character body packs
        // into (70 + 7) / 8 = 9 bytes but writes 10 here.
        pdu.write(body.length());
        byte[] text = pack7(body);
        pdu.write(text, 0, text.length);
        // The pdus array and the format extra are what Telephony.Sms.Intents.getMessagesFromIntent
        // reads from an SMS_RECEIVED broadcast.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        // Broadcast receivers run on the main looper, so idling it delivers the message before the
        // caller checks the OTP field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Packs each character's seven bits end to end, low bits first; each char must be below 128 or
     * its extra bits spill into neighbours.
     */
    private static byte[] pack7(String s) {
        // Rounds the bit count up to whole bytes: 5 characters need 35 bits, so (35 + 7) / 8 = 5
        // bytes.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7;
            out[bit / 8] |= (byte) (s.charAt(i) << (bit % 8));
            // A character starting at bit offset 2 to 7 runs past its byte: for i = 1, bit is 7,
            // so one bit lands in byte 0 and the other six, shifted right by 1, in byte 1.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (s.charAt(i) >> (8 - bit % 8));
            }
        }
        return out;
    }
}
