package com.tencent.pengyou.contacts.api;

import com.tencent.pengyou.contacts.PhoneNumbers;

/**
 * One phone number of a contact with its type as the contacts provider stores it.
 */
public class Phone {
    private final String number;
    private final String type;

    public Phone(String number, String type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    /** The bare number (PhoneNumbers rules), or null when it is no phone number. */
    public String getFormattedNumber() {
        return PhoneNumbers.normalizePhone(number);
    }
}
