/*
 * Each day is a plain TextView built in code at 38 by 48 dp with a 4 dp end margin, so no layout
 * file is inflated. On bind, a day whose position is below signNum is drawn as signed: selected,
 * with a yellow background and dark text. Other days get grey. The number of days is the list's
 * size.
 */
package lib.app.common.ui.mine.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.model.ContinuousSignIn;

import java.util.List;

import app.common.core.util.ResourceUtils;
import lib.live.app.util.DensityUtils;

/**
 * The 7-day sign-in strip: each day shows its gold and its day; the first signNum days show as
 * signed.
 */
public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.Holder> {

    public final List<ContinuousSignIn> signInList;
    /** Days signed in a row. */
    public int signNum;

    public SignInAdapter(List<ContinuousSignIn> signInList) {
        this.signInList = signInList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView day = new TextView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DensityUtils.dp2px(38), DensityUtils.dp2px(48));
        params.setMarginEnd(DensityUtils.dp2px(4));
        day.setLayoutParams(params);
        day.setGravity(Gravity.CENTER);
        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        return new Holder(day);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ContinuousSignIn signIn = signInList.get(position);
        // Example: with signNum 3, positions 0, 1 and 2 show as signed and position 3 onward does
        // not. A signNum of 0 leaves every day unsigned. signNum is read only here, so changing it
        // redraws nothing until the adapter is notified.
        boolean signed = position < signNum;
        TextView day = (TextView) holder.itemView;
        // Two lines: the gold with a plus sign, then the day label formatted from the day number.
        day.setText("+" + signIn.getGold() + "\n" + ResourceUtils.getString(R.string.sign_in_day, signIn.getDay()));
        day.setSelected(signed);
        day.setBackgroundColor(signed ? Color.parseColor("#FFC400") : Color.parseColor("#F5F5F5"));
        day.setTextColor(signed ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }

    @Override
    public int getItemCount() {
        return signInList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
