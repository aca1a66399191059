package unnamed;

/**
 * The "my data" screen as MyDataPresenter answers it: an edit saved (the server's answer) or refused.
 */
public interface MyDataView extends BaseView {
    /**
     * errCode is always 0 when MyDataPresenter calls it.
     */
    void editResp(String result, int errCode);

    void editError(String code, String msg);
}
