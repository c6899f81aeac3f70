/*
 * Makes a random six-digit PIN and mails it over SMTP with TLS and login, to the address stored in
 * LockDataManager. It stores the PIN only after the send returns. Sending blocks on the network,
 * so callers must run it off Android's main thread.
 */
package com.ixnevan.touchphotopass.other;

import android.content.Context;

import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.data.LockDataManager;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails a new PIN to the owner from the app's account. Gmail's SMTP server by default; the JavaMail system
 * properties (mail.smtp.host, mail.smtp.port, ...) override it.
 */
public class GMailSender {
    private Context context;

    public GMailSender(Context context) {
        this.context = context;
    }

    /** Mails a new random PIN to the owner, stores it once sent and returns it. */
    public String sendMail() throws MessagingException {
        // nextInt(1000000) gives 0 to 999999, and %06d zero-pads it, so 4821 becomes "004821".
        String pinCode = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
        final String user = context.getString(R.string.mail_user);
        final String password = context.getString(R.string.mail_password);
        Properties props = new Properties();
        props.put("mail.smtp.host", "smtp.gmail.com");
        props.put("mail.smtp.port", "587");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        props.putAll(System.getProperties());
        // The session calls this authenticator when the server asks for login, supplying the
        // account from string resources.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(user));
        // parse accepts a comma-separated list, so a stored value with several addresses mails
        // each of them.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(LockDataManager.getInstance(context).getEmail()));
        message.setSubject(context.getString(R.string.mail_subject));
        message.setText(String.format(context.getString(R.string.mail_text), pinCode));
        // Throws MessagingException on any send failure, which leaves the previously stored PIN
        // unchanged.
        Transport.send(message);
        LockDataManager.getInstance(context).putPinCode(pinCode);
        return pinCode;
    }
}
