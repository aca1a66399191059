package unnamed;

import com.zalvolin.code.common.bean.RxMsgBean;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives one API answer: onSuccess with the bean, or onError with a code and a message. A request that
 * never reached the server gives "999"; an HTTP error gives its status and the body the server sent (an
 * ErrorResponse in JSON). 401 and 402 also tell the app that the login is gone.
 */
public abstract class ApiCallback<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(String code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String body = "";
            try {
                // errorBody can be read only once. A failed read leaves the body empty.
                body = http.response().errorBody() == null ? "" : http.response().errorBody().string();
            } catch (IOException ignored) {
            }
            if (http.code() == RxMsgBean.LOGIN || http.code() == RxMsgBean.LOGOUT) {
                // Posted before onError, so the app learns the login is gone even if the subclass
                // ignores the error.
                RxBus.getInstance().post(new RxMsgBean(http.code()));
            }
            onError(String.valueOf(http.code()), body);
        } else {
            // String.valueOf gives "null" for an exception without a message.
            onError("999", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Nothing to do here: onSuccess already ran once per item.
     */
    @Override
    public void onComplete() {
    }
}
