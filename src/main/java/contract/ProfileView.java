package contract;

/**
 * Callbacks AvatarPresenter makes on its attached view.
 */
public interface ProfileView extends BaseView {
    void complete();
    void showError(int code);
}
