package com.sap.glx.util;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * 
 * an entity responsible for validating mail addresses, taking RFC822 into account.
 *
 */
public class MailValidator {

    
    
    /**
     * returns true, if the given mail address a valid (RFC822) mail address.
     * @param mailAddress a valid mail address (RFC822)
     * @return true, if the mailAddress is valid. False otherwise.
     */
    public static boolean isValid(String mailAddress) {
        try {
            // A null or unparsable address throws AddressException here and yields false.
            InternetAddress internetAddress = new InternetAddress(mailAddress);
            // The constructor alone parses; validate applies the stricter syntax check.
            internetAddress.validate();
            return true;
        } catch (AddressException ex) {
            return false;
        }
    }
}
