/*
 * Paired no-argument callbacks for opening and closing picture selection.
 */
package app.feedback.helper;

/**
 * 选择图片的动作
 */
public interface SelectPictureAction {

    void onOpen();

    void onClose();

}
