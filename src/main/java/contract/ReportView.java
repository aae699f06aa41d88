package contract;

/**
 * Callbacks ReportPresenter makes on its attached view.
 */
public interface ReportView extends BaseView {
    void onReportSuccess(int actionType);
    void showErrorCode(int code);
    void showErrorMessage(int code, String msg);
}
