package contract;

/**
 * Callbacks AddShelfPresenter makes on its attached view.
 */
public interface AddShelfView extends BaseView {
    void onAddSuccess();
    void showErrorCode(int code);
}
