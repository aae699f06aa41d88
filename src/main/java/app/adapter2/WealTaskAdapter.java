/*
 * Renders welfare tasks with two row layouts, a normal task row and a reading-time row, chosen per
 * item by whether getReadTasks is set. Both kinds share bindCompleteState for the action button
 * and bindClick for forwarding clicks. The reading row also drives a StateProgressBar from read
 * time, a progress index and each sub-task's gift count.
 */
package app.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.wealCenter.DWealBean;
import com.evnetia.beenovel.view.stateprogressbar.StateProgressBar;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.DebouncedClickListener;
import app.config.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * description ： 福利
 */
public class WealTaskAdapter extends BaseListAdapter<DWealBean> {
    private final int normalType = 0;
    private final int readType = 1;
    private OnItemClickListener<DWealBean> listener;
    /**
     * Initializers run after super(...), so this reads context as the superclass constructor left
     * it. The four labels go to every reading row's progress bar.
     */
    private String[] stateDescriptions =  new String[]{
            context.getString(R.string.min_15),
            context.getString(R.string.min_45),
            context.getString(R.string.min_90),
            context.getString(R.string.min_150)
    };

    public WealTaskAdapter(Context context, List<DWealBean> dataList, OnItemClickListener<DWealBean> listener) {
        super(context, dataList, R.layout.item_weal_task_normal ,R.layout.item_weal_read_task);
        this.listener = listener;
    }

    /**
     * Code 1 gives the black button with weal_item_go, or weal_item_ads when the task code is
     * 1006. Code 2 gives the yellow button with weal_item_get, and code 3 the gray one with
     * weal_item_received. Other codes change nothing, so the button keeps what the recycled view
     * last showed.
     */
    private void bindCompleteState(BaseViewHolder viewHolder, DWealBean item){
        TextView tvGo = (TextView) viewHolder.findView(R.id.tv_task_go);
        if (item.getCompleteStateCode() == 1){
            tvGo.setBackgroundResource(R.drawable.shape_black_8r);
            if(item.getCode() == 1006){
                tvGo.setText(context.getResources().getString(R.string.weal_item_ads));
            }else{
                tvGo.setText(context.getResources().getString(R.string.weal_item_go));
            }
            tvGo.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
        }else if(item.getCompleteStateCode() == 2){
            tvGo.setBackgroundResource(R.drawable.shape_yellow_1_8r);
            tvGo.setText(context.getResources().getString(R.string.weal_item_get));
            tvGo.setTextColor(context.getResources().getColor(R.color.btn_txt_color));
        }else if (item.getCompleteStateCode() == 3){
            tvGo.setBackgroundResource(R.drawable.shape_gray_5_8r);
            tvGo.setTextColor(context.getResources().getColor(R.color.gray_6));

            tvGo.setText(context.getResources().getString(R.string.weal_item_received));
        }
    }

    private void bindClick(BaseViewHolder holder, int position, DWealBean item){
        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Rows in state 3 swallow clicks, so finished tasks never reach the listener.
                if(item.getCompleteStateCode() != 3){
                    listener.onItemClick(holder.getItemView(), position, item);
                }
            }
        });
    }

    @Override
    public int getViewType(int position, DWealBean item) {
        // Any non-null sub-task list, even an empty one, selects the reading layout.
        if(item.getReadTasks() != null){
            return readType;
        }
        return normalType;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void convert(BaseViewHolder viewHolder, int position, DWealBean item) {
        // The view type decides which layout was inflated, so binding must follow it to find
        // matching view ids.
        if(readType == getItemViewType(position)){
            bindReadTask(viewHolder, position, item);
        }else{
            bindNormalTask(viewHolder, position, item);
        }
    }

    private void bindNormalTask(BaseViewHolder viewHolder, int position, DWealBean item) {
        bindCompleteState(viewHolder, item);
        viewHolder
                .setText2(R.id.tv_task_title, item.getTitle())
                .setText2(R.id.tv_task_desc, item.getDetail())
                .setText2(R.id.tv_task_score, String.format(Locale.getDefault(),"%d %s", item.getGiftCount(), context.getString(R.string.mine_type_gifts)));
        bindClick(viewHolder, position, item);
    }

    private void bindReadTask(BaseViewHolder viewHolder, int position, DWealBean item) {
        viewHolder.setText2(R.id.tv_read_tasks_title, item.getTitle());
        // Read time is in milliseconds and integer division floors it to minutes. For example,
        // 150000 gives 2 and the plural reading_times string, while 0 or 1 uses reading_time.
        int add = (int) (item.getReadTime() / 60000L);
        if(add > 1){
            viewHolder.setText2(R.id.tv_read_time, context.getString(R.string.reading_times, add));
        }else{
            viewHolder.setText2(R.id.tv_read_time, context.getString(R.string.reading_time, add));
        }
        bindCompleteState(viewHolder, item);
        StateProgressBar stateProgressBar = (StateProgressBar) viewHolder.findView(R.id.pb_read_task);
        // A negative progress index means no stage is reached, so the foreground is not drawn and
        // the line is reset to 0.
        boolean completed = item.getReadProgress() >= 0;
        stateProgressBar.setNeedDrawForeGround(completed);
        if(completed){
            // The line fraction is read time over 9E06, so 4,500,000 gives 0.5. The progress index
            // must be a valid StateNumber ordinal or values()[...] throws.
            stateProgressBar.setLineProgress(item.getReadTime() / 9E06F);
            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.values()[item.getReadProgress()]);
        }else{
            stateProgressBar.setLineProgress(0);
        }
        stateProgressBar.setStateDescriptionData(stateDescriptions);
        // Non-null here because only items with sub-tasks get the read view type. Each sub-task
        // adds one label, so a gift count of 20 gives "+20".
        List<DWealBean> centerDTOList = item.getReadTasks();
        ArrayList<String> progressTexts = new ArrayList<>();
        for (DWealBean centerDTO : centerDTOList) {
            progressTexts.add(String.format(Locale.getDefault(), "+%d", centerDTO.getGiftCount()));
        }
        stateProgressBar.setProgressText(progressTexts);

        bindClick(viewHolder, position, item);
    }
}
