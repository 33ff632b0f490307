/*
 * Single no-argument callback; implementers run the next-page load here.
 */
package app.feedback.helper;

/**
 * 分页加载动作
 */
public interface LoadMoreAction {

    void onAction();

}
