/*
 * Builds one edit object per change and sends it with the shared editAll call, then hands the
 * result or error back to the view.
 */
package unnamed;

import com.zalvolin.code.common.bean.EditAllDTO;

/**
 * Saves one profile field at a time: the edit carries only that field, the others stay as the server has them.
 */
public class MyDataPresenter extends BasePresenter<MyDataView> {

    public MyDataPresenter(MyDataView view) {
        super(view);
    }

    public void updateNickName(String name) {
        EditAllDTO dto = new EditAllDTO();
        dto.setName(name);
        edit(dto);
    }

    public void updateGender(int gender) {
        EditAllDTO dto = new EditAllDTO();
        dto.setGender(gender);
        edit(dto);
    }

    public void updateBirthday(long birthday) {
        EditAllDTO dto = new EditAllDTO();
        dto.setBirthday(birthday);
        edit(dto);
    }

    public void updateAvatar(String url) {
        EditAllDTO dto = new EditAllDTO();
        dto.setPortrait(url);
        edit(dto);
    }

    /**
     * All four update methods pass through here, so every field edit uses the same request and the
     * same view callbacks.
     */
    private void edit(EditAllDTO dto) {
        mView.send(ApiClient.getInstance().editAll(dto), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Every success reports an errCode of 0; failures go through editError instead.
                mView.editResp(result, 0);
            }

            @Override
            public void onError(String code, String msg) {
                mView.editError(code, msg);
            }
        });
    }
}
