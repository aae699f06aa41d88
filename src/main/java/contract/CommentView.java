package contract;

/**
 * Callbacks CommentPresenter makes on its attached view.
 */
public interface CommentView extends BaseView {
    void complete();
    void onCommentPosted();
    void showCommentError(int code, String msg);
    void showError(int code);
}
