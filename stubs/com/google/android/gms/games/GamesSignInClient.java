// Stand-in for Play Games Services v2 (a sign-in service, not served): the signed-in player is the
// system property playgames.player, none when it is unset.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(System.getProperty("playgames.player") != null));
    }

    public Task<AuthenticationResult> signIn() {
        return isAuthenticated();
    }
}
