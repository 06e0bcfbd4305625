/*
 * Result type with two holders, Success keeping a value and Error an exception; the private
 * constructor lets only these nested classes extend Result.
 */
package com.dorvalia.lora.data;

public class Result<T> {

    private Result() {
    }

    public final static class Success<T> extends Result<T> {
        private T data;

        public Success(T data) {
            this.data = data;
        }
    }

    public final static class Error extends Result {
        private Exception error;

        public Error(Exception error) {
            this.error = error;
        }
    }
}
