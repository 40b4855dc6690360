/*
 * Unity activity that answers OAuthGoogle login requests with the Play Games player id. On
 * creation it asks Play Games for the current player and stores the id when found. OAuthLogin
 * either answers at once from that stored id or starts a sign-in and checks again after three
 * seconds. Every path meets in updateUI, which sends one reply per request by clearing isSignIn.
 * SendToUnity tags the reply with the pending request's sequence, then resets it to -1.
 */
package com.zalvedex.warrior;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calsanex.unity.app.BaseGameAct;
import com.calsanex.unity.app.RedEyeBridge;

import org.json.JSONObject;

public class MainActivity extends BaseGameAct{
    private static final int RC_GET_TOKEN = 9002;

    protected String playerId;
    GamesSignInClient gamesSignInClient;
    boolean isSignIn = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        uk.lgl.MainActivity.Start(this);
        super.onCreate(savedInstanceState);
        // Hands this activity to the channel SDK after the base activity is set up.
        MainApp.Ins().sdk.OnCreate(this);

        // 先检查 Play Games 是否已登录
        gamesSignInClient = PlayGames.getGamesSignInClient(this);
        // Only logs the result; the player id used in replies comes from the player lookups below.
        gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            boolean isAuthenticated =
                    (isAuthenticatedTask.isSuccessful() &&
                            isAuthenticatedTask.getResult().isAuthenticated());
            Log.e("addOnCompleteListener", "" + isAuthenticated);
        });


        // Three separate player requests, each with one listener; all call updateUI, which does
        // nothing unless a login request is pending.
        PlayGames.getPlayersClient(this).getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        if (task != null && task.isSuccessful()) {
                            // If a request is already pending, updateUI below sends this id right
                            // away.
                            playerId = task.getResult().getPlayerId();
                            Log.e("getPlayersClient", playerId);
                        }
                        Log.e("getPlayersClient", "CompleteListener");
                        updateUI();
                    }


                });
        PlayGames.getPlayersClient(this).getCurrentPlayer().
                addOnFailureListener(e -> {
                    Log.e("getPlayersClient", "FailureListener");
                    updateUI();
                });

        PlayGames.getPlayersClient(this).getCurrentPlayer()
                .addOnCanceledListener(() -> {
                    Log.e("getPlayersClient", "CanceledListener");
                    updateUI();
                });

    }
    /**
     * Set from Unity's request; SendToUnity resets it to -1 after replying.
     */
    private int OAuthSequence;
    public void OAuthLogin(final int sequence){
        OAuthSequence = sequence;
        Log.e("gamesSignInClient", "signIn_" + sequence);
        isSignIn = true;
        if (playerId != null && playerId.length() > 0) {
            updateUI();
        } else {
            // A successful sign-in fetches the player id that the delayed check sends.
            gamesSignInClient.signIn().addOnSuccessListener(result -> PlayGames.getPlayersClient(this)
                    .getCurrentPlayer().addOnSuccessListener(player -> playerId = player.getPlayerId()));
            // After 3000 ms the reply is sent with whatever id is stored, and an empty id means
            // failure. E.g. request 7 with the id fetched in time sends Sequence 7, isSucceed true
            // and the id, then OAuthSequence becomes -1, so a later check for 7 does nothing.
            MainApp.Ins().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // only answer if no newer login request replaced this one
                    if (OAuthSequence == sequence) {
                        updateUI();
                    }
                }
            }, 3000);
        }
    }

    /**
     * True only when Google Play services report ConnectionResult.SUCCESS.
     */
    public boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    public  void OAuthExpired(){
        Log.d(RedEyeBridge.TAG, "OAuthExpired");

    }

    public void OAuthLogout(){
        Log.d(RedEyeBridge.TAG, "OAuthLogout");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    private void updateUI() {
        if (!isSignIn) {
            return;
        }
        // Cleared before posting, so the several listeners and the delayed check can send at most
        // one reply per request.
        isSignIn = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playerId != null && playerId.length() > 0) {
                    SendToUnity(playerId, null, null, "4", true);
                } else {
                    SendToUnity(null, null, null, "4", false);
                }
            }
        });
    }

    /**
     * org.json's put removes a key when given null, so openToken and email are left out, and
     * openId appears only on success.
     */
    private void SendToUnity(String idAcc,String idToken,String idEmail,String loginType,boolean succeed){
        //Request Json
        try {
            final JSONObject jo = new JSONObject();
            jo.put("Sequence",OAuthSequence );
            jo.put("isSucceed",succeed);
            jo.put("openId",idAcc);
            jo.put("openToken",idToken);
            jo.put("email",idEmail);
            jo.put("loginType",loginType);

            Log.d(RedEyeBridge.TAG,jo.toString());
            MainApp.SendMsgToUnity(AndroidInject.MethodOAuthGoogle,jo);
            Log.e("SendToUnity",idAcc);
        }catch (Exception ignored){}
        // Runs even when building or sending the JSON throws, since that exception is swallowed.
        OAuthSequence = -1;
    }

    private void refreshIdToken() {


    }
}
