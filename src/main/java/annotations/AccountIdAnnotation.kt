package annotations

/**
 * 标记带账号参数的请求：AccountTokenInterceptor 按 [accountIdKey] 找到账号ID，换成该账号的 Authorization 头。
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AccountIdAnnotation(val accountIdKey: String = "accountId")
