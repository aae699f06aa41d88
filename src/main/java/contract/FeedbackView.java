package contract;

/**
 * Callbacks FeedbackPresenter makes on its attached view.
 */
public interface FeedbackView extends BaseView {
    void complete();
    void onFeedbackSent();
    void showError(int code);
}
