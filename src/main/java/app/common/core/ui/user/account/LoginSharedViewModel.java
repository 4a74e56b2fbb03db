package app.common.core.ui.user.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the two login tabs (scoped to LoginActivity): the phone typed in one tab shows in the
 * other. The password tab writes phone and watches syncedPhone, the code tab writes phoneInput and
 * watches phoneData; all four are one LiveData.
 */
public class LoginSharedViewModel extends ViewModel {
    public MutableLiveData<String> phone = new MutableLiveData<>();
    public MutableLiveData<String> syncedPhone = phone;
    public MutableLiveData<String> phoneInput = phone;
    public MutableLiveData<String> phoneData = phone;
}
