/*
 * Turns a contact-picker result Intent into a SystemContact in two queries: the returned URI gives
 * the contact's id and display name, then the phone table is searched for every number whose
 * CONTACT_ID equals that id.
 */
package com.quaralix.xiangdaijia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.quaralix.xiangdaijia.bean.SystemContact;

import java.util.ArrayList;
import java.util.List;

public class SystemUtils {

    /**
     * 读取通讯录选择结果中的联系人姓名和号码，没有号码时 phones 为 null
     */
    public static SystemContact getContact(Context context, Intent data) {
        Uri uri = data.getData();
        // A missing URI, a null cursor or an empty first cursor all make the method return null.
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        SystemContact contact = null;
        if (cursor.moveToFirst()) {
            contact = new SystemContact();
            String id = cursor.getString(0);
            contact.setName(cursor.getString(1));
            // The id goes in as the selection argument for the ?; a null phone cursor just leaves
            // the phones unset.
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
            if (phoneCursor != null) {
                List<String> phones = new ArrayList<>();
                while (phoneCursor.moveToNext()) {
                    phones.add(phoneCursor.getString(0));
                }
                phoneCursor.close();
                // An empty list is not stored, so a contact without numbers keeps whatever phones
                // SystemContact starts with.
                if (!phones.isEmpty()) {
                    contact.setPhones(phones);
                }
            }
        }
        cursor.close();
        return contact;
    }
}
