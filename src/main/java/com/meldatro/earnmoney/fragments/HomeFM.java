/*
 * Shows a shared chat room. On creation it loads the chat history from the server and renders each
 * message as a name row and a text row inside one vertical layout held in a scroll view. Sending a
 * message adds it on screen at once, posts it to the server and, on success, reloads the history.
 * Each reload is compared with the previous one so that only entries not drawn before and written
 * by other users are added. The send button is hidden while a load or send is pending and shown
 * again when rendering finishes or a request fails.
 */
package com.meldatro.earnmoney.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldatro.earnmoney.R;
import com.meldatro.earnmoney.Services.ChatClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import java.util.List;

import models.Chat;
import models.JsonChatHistory;
import models.JsonDefaultMessage;
import models.NetworkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class HomeFM extends Fragment  {


    public HomeFM() {

    }

    /**
     * chatContainer is the layout inside the scroll view; linearLayout is the single vertical
     * layout that holds every rendered row and is moved to the end of chatContainer after each
     * addition.
     */
    private LinearLayout chatContainer, linearLayout;
    private EditText chatTextET;
    private Button sendButton;
    private ScrollView scrollView;
    private NetworkManager networkManager;
    private ChatClient chatClient;
    /**
     * Last reply from saving a chat.
     */
    JsonDefaultMessage defaultMessage;

    /**
     * Latest history reply; starts as an empty object and is replaced by each successful response.
     */
    JsonChatHistory chatHistory;

    private Context context;
    /**
     * Entries from the last rendered reply and from the newest one; comparing them finds the
     * messages not yet shown.
     */
    private List<Chat> previousChats;
    private List<Chat> currentChats;

    LoginSharedPreference preference;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because text views, toasts and the preference reader are all created from it after
        // attach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_fm, container, false);
        findAllview(view);
        // Must run after the views are found and before getChatHistory, which needs chatClient and
        // preference.
        createObjectIntence();


        // Hidden until the first history load renders or fails, so nothing is sent before the
        // screen is filled.
        sendButton.setVisibility(View.GONE);
        // The request is asynchronous, so this stores the empty history made in
        // createObjectIntence; the real reply replaces it inside the callback.
        chatHistory = getChatHistory();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userComment = chatTextET.getText().toString();
                // Empty input sends nothing, but the field is still cleared below.
                if (!userComment.isEmpty()) {
                    sendButton.setVisibility(View.GONE);
                    TextView textViewName = new TextView(context);
                    TextView textView = new TextView(context);
                    textViewName.setText(preference.getNameFromEmail());
                    textView.setText(chatTextET.getText().toString());


                    styleTextView(textViewName, textView);

                    // A view can have only one parent, so it is removed before being added again;
                    // this keeps the message layout as the last child of chatContainer.
                    chatContainer.removeView(linearLayout);
                    chatContainer.addView(linearLayout);

                    // Posted so the scroll runs after the new rows are laid out; scrolling at once
                    // could stop short of them.
                    chatContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                    // The user id is sent as text; a successful save triggers a history reload.
                    Chat chat = new Chat(String.valueOf(preference.getUserid()), preference.getNameFromEmail(), userComment);
                    saveChat(chat);
                }
                chatTextET.setText("");
            }
        });

        return view;
    }


    private void createObjectIntence() {
        // One full-width vertical layout collects every message row for the life of the view.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        this.linearLayout = linearLayout;
        // Starts empty so getChatHistory has an object to return before any reply arrives.
        chatHistory = new JsonChatHistory();


        // The same client serves both history loads and saves.
        networkManager = new NetworkManager();
        chatClient = networkManager.getClient(ChatClient.class);
        preference = new LoginSharedPreference(context);
    }


    /**
     * Renders a history reply. On the first render every entry is added; afterwards each current
     * entry is compared with every previous one on message, user id, time and name, and only
     * unmatched entries from other users are added. For example, with previous [A, B] and current
     * [A, B, C], A and B match and C is added if another user wrote it. It ends by remembering the
     * reply and showing the send button again.
     */
    @SuppressLint("ResourceAsColor")
    private void generateView() {
        boolean status = false;
        currentChats = chatHistory.getData();

        if (previousChats != null) {
            for (Chat currentChat : currentChats) {
                // If the previous list is empty this loop does not run and status keeps its value
                // from the last entry, starting as false, so nothing is added.
                for (Chat previousChat : previousChats) {
                    if (currentChat.getMessage().equals(previousChat.getMessage()) && currentChat.getUserid().equals(previousChat.getUserid()) &&
                            currentChat.getTime().equals(previousChat.getTime()) && currentChat.getName().equals(previousChat.getName())) {
                        // A match on all four fields means the entry was drawn before, so the
                        // search stops.
                        status = false;
                        break;
                    } else {
                        // Set on each mismatch, so after the loop it is true only when no previous
                        // entry matched.
                        status = true;
                    }
                }
                // the user's own new message was shown when it was sent
                if (status && !currentChat.getUserid().equals(String.valueOf(preference.getUserid()))) {
                    TextView textViewName = new TextView(context);
                    TextView textView = new TextView(context);
                    textViewName.setText(currentChat.getName());
                    textView.setText(currentChat.getMessage());
                    styleTextView(textViewName, textView);
                    chatContainer.removeView(linearLayout);
                    chatContainer.addView(linearLayout);

                    chatContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        } else if (currentChats != null) {
            // First reply: everything is shown, the user's own entries included, since nothing has
            // been drawn yet.
            for (Chat currentChat : currentChats) {

                TextView textViewName = new TextView(context);
                TextView textView = new TextView(context);
                textViewName.setText(currentChat.getName());
                textView.setText(currentChat.getMessage());
                styleTextView(textViewName, textView);
                chatContainer.removeView(linearLayout);
                chatContainer.addView(linearLayout);

                chatContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });


            }
        }
        // Stored so the next reply is compared against this one.
        previousChats = currentChats;
        sendButton.setVisibility(View.VISIBLE);

    }

    /**
     * Styles a name row and a message row and appends both to the shared message layout; the name
     * "Admin" gets its own color and every other name another. Colors are ARGB strings, padding is
     * in pixels and text sizes are in sp.
     */
    private void styleTextView(TextView textViewName, TextView textView) {
        if (textViewName.getText().toString().equals("Admin")) {
            textViewName.setTextColor(Color.parseColor("#FFD7032F"));
        } else {
            textViewName.setTextColor(Color.parseColor("#FF094819"));
        }
        textViewName.setPadding(15, 5, 10, 0);
        textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        textView.setTextColor(Color.parseColor("#FF6E3E08"));
        textView.setPadding(15, 5, 10, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        linearLayout.addView(textViewName);
        linearLayout.addView(textView);
    }

    /**
     * Rows are added to scrlviewInsider, while the scroll view gameContainer is the one scrolled
     * to the bottom.
     */
    private void findAllview(View view) {
        chatContainer = view.findViewById(R.id.scrlviewInsider);
        sendButton = view.findViewById(R.id.chatSendButton);
        chatTextET = view.findViewById(R.id.chatedittext);
        scrollView = view.findViewById(R.id.gameContainer);

    }

    /**
     * Starts the history request and returns the field at once, before the reply lands; new data
     * reaches the screen only through generateView in the callback.
     */
    public JsonChatHistory getChatHistory() {
        Call<JsonChatHistory> call = chatClient.getChatHistory(preference.getUserid(), preference.getDeviceid());

        call.enqueue(new Callback<JsonChatHistory>() {
            @Override
            public void onResponse(Call<JsonChatHistory> call, Response<JsonChatHistory> response) {
                // A missing body goes to onFailure wrapped in an HttpException, which only brings
                // the send button back.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                chatHistory = response.body();
                generateView();
            }

            @Override
            public void onFailure(Call<JsonChatHistory> call, Throwable t) {
                sendButton.setVisibility(View.VISIBLE);

            }
        });

        return chatHistory;
    }

    /**
     * Posts a chat; a "true" status triggers a fresh history load whose render shows the send
     * button again, while any other result or an error shows it at once.
     */
    public void saveChat(final Chat chat) {
        Call<JsonDefaultMessage> call = chatClient.saveChat(chat);

        call.enqueue(new Callback<JsonDefaultMessage>() {
            @Override
            public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                defaultMessage = response.body();
                if (defaultMessage != null && defaultMessage.getStatus().equals("true")) {
                    getChatHistory();

                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
                sendButton.setVisibility(View.VISIBLE);

            }
        });
    }
}
