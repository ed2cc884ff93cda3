/*
 * ViewModel holding a signing-in flag that survives configuration changes; it starts as false.
 */
package com.zenrero.PureTrivia.viewmodel;

import androidx.lifecycle.ViewModel;

public class QuizActivityViewModel extends ViewModel {

    private boolean mIsSigningIn = false;

    public boolean isSigningIn(){
        return mIsSigningIn;
    }

    public void setSigningIn(boolean signingIn) {
        mIsSigningIn = signingIn;
    }
}
