/*
 * Abstract Fragment base that obliges every subclass to answer a boolean availability query.
 */
package app.chat.dialog;

import androidx.fragment.app.Fragment;

public abstract class BaseChatFragment extends Fragment {

    public abstract boolean isAvailable();
}
