/*
 * A single serialized PublishSubject carries every posted event. subscribe filters it by class and
 * files each disposable under its owner. unregister disposes all of an owner's subscriptions
 * together.
 */
package event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 基于Rx的事件总线：订阅按owner保存，owner销毁时[unregister]
 */
object EventBus {

    /**
     * toSerialized allows post from several threads; a PublishSubject delivers only events posted
     * after a subscription exists.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun post(event: Any) {
        subject.onNext(event)
    }

    /** 在主线程收到[clazz]类型的事件 */
    fun <T : Any> subscribe(owner: Any, clazz: Class<T>, onEvent: (T) -> Unit) {
        val disposable = subject.ofType(clazz)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onEvent(it) }, { })
        synchronized(subscriptions) {
            subscriptions.getOrPut(owner) { CompositeDisposable() }.add(disposable)
        }
    }

    fun unregister(owner: Any) {
        synchronized(subscriptions) {
            // Removal happens inside the lock and disposal outside it; an unknown owner makes this
            // a no-op.
            subscriptions.remove(owner)
        }?.dispose()
    }
}
