package app.lanlanix.sdk.chat.provider;

import android.content.ContentResolver;
import android.net.Uri;

import app.chat.util.ChatUtils;

/**
 * Operations on the chat's local tables through its content provider.
 */
public enum ProviderOperations {
    INSTANCE;

    /** Deletes the matching rows; returns how many, or 0 when the provider is unavailable. */
    public int delete(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs) {
        try {
            return resolver.delete(uri, selection, selectionArgs);
        } catch (Exception e) {
            ChatUtils.logException(e);
            return 0;
        }
    }
}
