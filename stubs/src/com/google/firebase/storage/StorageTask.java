// Stand-in for Firebase Cloud Storage's StorageTask (com.google.firebase.storage): a real
// com.google.android.gms.tasks.Task whose every method is handed to the Task of a TaskCompletionSource, so
// listeners run on the main thread as with any Task. Only isInProgress is added.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();

    StorageTask() {
    }

    void setResult(ResultT result) {
        source.setResult(result);
    }

    void setException(Exception e) {
        source.setException(e);
    }

    private Task<ResultT> task() {
        return source.getTask();
    }

    /** True until the task has succeeded or failed. */
    public boolean isInProgress() {
        return !task().isComplete();
    }

    @Override
    public boolean isComplete() {
        return task().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task().isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        // This is always false here: the source is built with no cancellation token and is only
        // ever given a result or an exception, while a real StorageTask can be cancelled through
        // cancel().
        return task().isCanceled();
    }

    @Override
    public ResultT getResult() {
        return task().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return task().getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task().getException();
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        task().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        task().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Activity activity, OnCompleteListener<ResultT> listener) {
        task().addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        task().addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener listener) {
        task().addOnCanceledListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        task().addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        task().addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> continueWith(
            Continuation<ResultT, ContinuationResultT> continuation) {
        return task().continueWith(continuation);
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> continueWith(
            Executor executor, Continuation<ResultT, ContinuationResultT> continuation) {
        return task().continueWith(executor, continuation);
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> continueWithTask(
            Continuation<ResultT, Task<ContinuationResultT>> continuation) {
        return task().continueWithTask(continuation);
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> continueWithTask(
            Executor executor, Continuation<ResultT, Task<ContinuationResultT>> continuation) {
        return task().continueWithTask(executor, continuation);
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> onSuccessTask(
            SuccessContinuation<ResultT, ContinuationResultT> continuation) {
        return task().onSuccessTask(continuation);
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> onSuccessTask(
            Executor executor, SuccessContinuation<ResultT, ContinuationResultT> continuation) {
        return task().onSuccessTask(executor, continuation);
    }
}
