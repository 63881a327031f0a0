/*
 * Opens CompareActivity when the bound view is clicked, starting it through the showcase fragment
 * with the fragment's activity as the intent's context.
 */
package ir.belletro.shopapp.fragment;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.activity.CompareActivity;

class CompareClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    CompareClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), CompareActivity.class));
    }
}
