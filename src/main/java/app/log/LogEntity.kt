/*
 * Base for log records; each subclass renders itself as one text entry.
 */
package app.log

/**
 * 一条可写入日志文件的内容
 */
abstract class LogEntity {

    abstract fun formatEntry(): String
}
