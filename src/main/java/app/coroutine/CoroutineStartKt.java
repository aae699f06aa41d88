/*
 * Starts coroutines from suspend blocks or from an existing continuation, passes each through
 * interception, and resumes it with the Unit value via DispatchedContinuationKt. If anything
 * throws, resumeWithException first resumes the completion with a failure result, then rethrows
 * the same throwable unchecked. That way both the completion and the caller see the error.
 */
package app.coroutine;

import app.lambda.ReceiverSuspendBlock;
import app.lambda.SuspendBlock;

import app.util.FailureHolder;
import app.util.UnitValue;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStartKt {
   private final static void resumeWithException(Continuation<?> completion, Throwable e) {
      try {
         Result.Companion companion = Result.Companion;
         // The completion is resumed before rethrowing; if resumeWith itself throws, that
         // throwable is rethrown instead.
         completion.resumeWith(Result.constructor_impl(FailureHolder.createFailure(e)));
         // Thrown only to reach the catch, which rethrows it through rethrowUnchecked without
         // wrapping.
         throw e;
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   public static final <T> void startCoroutine(SuspendBlock<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
      try {
         // The block runs with completion as its final continuation; intercepted lets the
         // context's interceptor decide where the first resume runs.
         Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith$default(intercepted, Result.constructor_impl(UnitValue.INSTANCE), null, 2, null);
      } catch (Throwable t) {
         resumeWithException(completion, t);
      }

   }

   public static final <R, T> void startCoroutineCancellable(ReceiverSuspendBlock<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, SuspendBlock<? super Throwable, UnitValue> onCancellation) {
      try {
         Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
         Result.Companion companion = Result.Companion;
         // Unlike the other starts, the caller's cancellation handler is passed through here
         // instead of null.
         DispatchedContinuationKt.resumeCancellableWith(intercepted, Result.constructor_impl(UnitValue.INSTANCE), onCancellation);
      } catch (Throwable t) {
         resumeWithException(completion, t);
      }

   }

   public static final void startCoroutineUnit(Continuation<? super UnitValue> continuation, Continuation<?> completion) {
      try {
         // The continuation already exists, so only interception and the first resume are needed.
         Continuation intercepted = IntrinsicsKt.intercepted(continuation);
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith$default(intercepted, Result.constructor_impl(UnitValue.INSTANCE), null, 2, null);
      } catch (Throwable t) {
         resumeWithException(completion, t);
      }

   }

   // Bit 4 of mask means onCancellation was not given and defaults to null.
   public static void startCoroutineCancellableDefault(ReceiverSuspendBlock block, Object receiver, Continuation completion, SuspendBlock onCancellation, int mask, Object unused) {
      startCoroutineCancellable(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
   }

   // Throws any Throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
