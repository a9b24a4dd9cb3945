/*
 * Supplies LoggerFactory to Dagger with no dependencies. The single shared ApiLogFactory lives in
 * InstanceHolder and is created when that holder class is first loaded, while get() and newLogger
 * build a new LoggerFactory on every call.
 */
package com.talvario.mobilesdk.core.internal.apilog;

import com.talvario.mobilesdk.core.internal.LoggerFactory;

import dagger.internal.Factory;
public final class ApiLogFactory implements Factory<LoggerFactory> {
    public static ApiLogFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static LoggerFactory createLogger() {
        return new LoggerFactory();
    }

    public final LoggerFactory newLogger() {
        return createLogger();
    }

    @Override
    public LoggerFactory get() {
        return newLogger();
    }

    public ApiLogFactory(){
    }

    public static final class InstanceHolder{
        private static final ApiLogFactory instance=new ApiLogFactory();

        private InstanceHolder(){
        }

        public static ApiLogFactory getInstance(){
            return instance;
        }
    }
}
