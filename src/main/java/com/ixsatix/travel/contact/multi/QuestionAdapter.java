/*
 * Feeds a vertical list of question strings into a RecyclerView, one text row per question. Taps
 * are passed to the listener with the row view, and the caller turns that view back into a
 * position.
 */
package com.ixsatix.travel.contact.multi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.R;

import java.util.ArrayList;

public final class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list, which is shared with the caller and not copied.
     */
    private ArrayList<String> questions = new ArrayList<>();

    /**
     * Receives every row tap; it must be set, because onClick calls it directly.
     */
    public OnQuestionClickListener listener;

    public QuestionAdapter(ArrayList<String> questions, OnQuestionClickListener listener) {
        this.questions = questions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_question, parent, false);
        // The listener is attached once, when the view is created, so recycled rows keep it; the
        // view alone tells the caller which row was tapped.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQuestionClick(v);
            }
        });

        return new QuestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only ever creates QuestionViewHolder.
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        String question = questions.get(position);
        questionViewHolder.questionText.setText(question);
    }

    public interface OnQuestionClickListener {

        void onQuestionClick(View view);
    }

    public final class QuestionViewHolder extends RecyclerView.ViewHolder {

        public TextView questionText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
