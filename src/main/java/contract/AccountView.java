package contract;

/**
 * Callbacks AccountRemovePresenter makes on its attached view.
 */
public interface AccountView extends BaseView {
    void complete();
    void onAccountDeleted();
    void showError(int code);
}
