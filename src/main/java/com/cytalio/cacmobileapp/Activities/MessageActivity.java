/*
 * Shows the conversation between the signed-in user and the user id in the "userid" extra, and
 * sends new messages through IdNobles. onCreate sets the partner's name as the title and prepares
 * the database references. onStart attaches a live listener on the user's whole Chats node, which
 * keeps only this pair and marks incoming messages seen. It also attaches a second listener on
 * Parameters/<uid>/reply, which holds the quoted text. onStop removes both listeners.
 */
package com.cytalio.cacmobileapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.cacmobileapp.Models.Chat;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.adapters.MessageAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One-to-one chat with the user in extra "userid". Every message is kept twice, under
 * Chats/<sender>/<cId> and Chats/<receiver>/<cId> (IdNobles.sendMessage), so Chats/<me> holds
 * both sides of all my conversations.
 */
public class MessageActivity extends AppCompatActivity {

    private FirebaseUser fuser;
    private String userid;
    /**
     * Text of the message being answered, sent along with the next message; empty means no reply.
     * replyListener keeps it in step with the database.
     */
    private String reply = "";

    private RecyclerView recyclerView;
    private EditText text_send;
    private TextView close_reply;
    private MessageAdapter messageAdapter;

    private DatabaseReference chatsRef, replyRef;
    private ValueEventListener chatsListener, replyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fuser = FirebaseAuth.getInstance().getCurrentUser();
        if (fuser == null) {
            // The chat needs a signed-in user; the chat hub opens after sign-in.
            startActivity(new Intent(this, LoginActivity.class).putExtra("type", "start"));
            finish();
            return;
        }
        setContentView(R.layout.activity_message);
        // The partner id is used unchecked as a database path below, so the extra must be present.
        userid = getIntent().getStringExtra("userid");

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom, next to the input.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdapter(this, new ArrayList<Chat>());
        recyclerView.setAdapter(messageAdapter);

        text_send = findViewById(R.id.text_send);
        close_reply = findViewById(R.id.close_reply);

        FirebaseDatabase.getInstance().getReference("Users_Chat").child(userid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String username = dataSnapshot.child("username").getValue(String.class);
                if (username != null) {
                    // The title keeps its default when the partner has no username.
                    setTitle(username);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = text_send.getText().toString().trim();
                if (msg.isEmpty()) {
                    Toast.makeText(MessageActivity.this, "You can't send an empty message", Toast.LENGTH_SHORT).show();
                } else {
                    // The current reply text goes with the message, and the box is cleared without
                    // waiting for the send.
                    IdNobles.getInstance(MessageActivity.this).sendMessage(userid, msg, reply, true);
                    text_send.setText("");
                }
            }
        });

        // The message being answered (MessageAdapter's Reply writes Parameters/<me>/reply); a tap drops it.
        close_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IdNobles.getInstance(MessageActivity.this).removeReply(fuser.getUid());
            }
        });

        // The references are created only after the sign-in check, so onStart and onStop treat a
        // null chatsRef as the early return from onCreate.
        chatsRef = FirebaseDatabase.getInstance().getReference("Chats").child(fuser.getUid());
        replyRef = FirebaseDatabase.getInstance().getReference("Parameters").child(fuser.getUid()).child("reply");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (chatsRef == null) {
            return;
        }
        // Listens only while shown, so messages are marked seen only when the user can see them.
        chatsListener = chatsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every change delivers all of the user's chats with everyone, so the list is
                // rebuilt and filtered each time.
                List<Chat> mchat = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Chat chat = ds.getValue(Chat.class);
                    // Entries that lack a sender or receiver are skipped, so the equals checks
                    // below never run on null.
                    if (chat == null || chat.getSender() == null || chat.getReceiver() == null) {
                        continue;
                    }
                    // mine and theirs together pick out both directions of this pair; with me = U
                    // and partner = P, a chat U to P or P to U is kept and U to Q is dropped.
                    boolean mine = chat.getSender().equals(fuser.getUid()) && chat.getReceiver().equals(userid);
                    boolean theirs = chat.getSender().equals(userid) && chat.getReceiver().equals(fuser.getUid());
                    if (mine || theirs) {
                        mchat.add(chat);
                    }
                    // An unseen message from the partner is flagged seen in both copies, this
                    // user's and the partner's under the same key. Each write fires this listener
                    // again, but isseen is then true, so no further writes follow.
                    if (theirs && !chat.isIsseen()) {
                        HashMap<String, Object> seen = new HashMap<>();
                        seen.put("isseen", true);
                        ds.getRef().updateChildren(seen);
                        FirebaseDatabase.getInstance().getReference("Chats").child(userid).child(ds.getKey()).updateChildren(seen);
                    }
                }
                messageAdapter.updateList(mchat);
                if (!mchat.isEmpty()) {
                    recyclerView.scrollToPosition(mchat.size() - 1);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        replyListener = replyRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String text = dataSnapshot.getValue(String.class);
                // A missing reply node reads as null and becomes the empty string, which hides the
                // bar.
                reply = text == null ? "" : text;
                // The bar shows the quoted text between a return arrow and a cross, and tapping it
                // clears the reply.
                close_reply.setText("\u21A9 " + reply + "   \u2716");
                close_reply.setVisibility(reply.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both listeners were attached together in onStart, so this one null check covers both.
        if (chatsRef != null) {
            chatsRef.removeEventListener(chatsListener);
            replyRef.removeEventListener(replyListener);
        }
    }
}
