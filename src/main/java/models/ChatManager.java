/*
 * Sends chat messages and fetches chat history through a ChatClient built by NetworkManager, using
 * the user and device ids stored in LoginSharedPreference. Both Retrofit calls are queued
 * asynchronously. A saved chat whose reply status is "true" triggers a toast and then a fresh
 * history fetch, whose body lands in chatHistory when it arrives.
 */
package models;

import android.content.Context;
import android.widget.Toast;

import com.meldatro.earnmoney.Services.ChatClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatManager {
    private Context context;
    private NetworkManager networkManager;
    private ChatClient chatClient;
    LoginSharedPreference preference;
    JsonDefaultMessage defaultMessage;
    JsonChatHistory chatHistory;

    public ChatManager(Context context) {
        this.context = context;
        networkManager = new NetworkManager();
        chatClient = networkManager.getClient(ChatClient.class);
        preference = new LoginSharedPreference(context);
    }


    public void saveChat(final Chat body){
         chatClient.saveChat(body).enqueue(new Callback<JsonDefaultMessage>() {
             @Override
             public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                 defaultMessage = response.body();
                 // response.body() is null for an unsuccessful reply or an empty body, so those
                 // cases skip the toast and the history reload.
                 if(defaultMessage != null && defaultMessage.getStatus().equals("true")){
                     Toast.makeText(context, "Chat Save", Toast.LENGTH_SHORT).show();
                     getChatHistory();
                 }
             }

             @Override
             public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
             }
         });
    }

    public JsonChatHistory getChatHistory(){
         chatClient.getChatHistory(preference.getUserid(),preference.getDeviceid()).enqueue(new Callback<JsonChatHistory>() {
             @Override
             public void onResponse(Call<JsonChatHistory> call, Response<JsonChatHistory> response) {
                 chatHistory = response.body();
             }

             @Override
             public void onFailure(Call<JsonChatHistory> call, Throwable t) {
             }
         });
                 // enqueue returns at once, so this returns whatever an earlier completed request
                 // left in chatHistory, or null if none has finished; this request's reply only
                 // updates the field later.
                 return chatHistory;
    }
}
