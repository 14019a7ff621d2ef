/*
 * Intercepts each execution of the event bus register method through an AspectJ pointcut, and lets
 * the call run unchanged by returning whatever it returns.
 */
package app.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * The aspect of eventBus.
 */
@Aspect
public class EventBusAspect {

  @Pointcut("execution(* org.greenrobot.eventbus.EventBus.register(..))")
  public void register() {
  }

  @Around("register()")
  public Object aroundRegister(ProceedingJoinPoint joinPoint) throws Throwable {
    return joinPoint.proceed();
  }
}
