// Page side of the app bridge, injected by PharmacyWebViewClient after each page load.
// 1. window.WebViewJavascriptBridge (unless the page has one): callHandler(name, data, callback)
//    queues {handlerName, data, callbackId} and signals yy://__QUEUE_MESSAGE__/; the app calls
//    _fetchQueue(), which hands the queue over as yy://return/_fetchQueue/<URL-encoded JSON array>;
//    each answer comes back through _handleMessageFromNative({responseId, responseData}).
// 2. window.AppInterface: one function per native handler registered by
//    com.belreto.pharmacy.support.web.AppInterface; callbacks get the parsed reply {code, msg, data}
//    (code "1000" is success).
(function () {
    if (!window.WebViewJavascriptBridge) {
        var sendQueue = [];
        var callbacks = {};
        var uniqueId = 1;
        var messagingIframe = document.createElement('iframe');
        messagingIframe.style.display = 'none';
        document.documentElement.appendChild(messagingIframe);

        window.WebViewJavascriptBridge = {
            callHandler: function (handlerName, data, responseCallback) {
                var message = {handlerName: handlerName, data: data};
                if (responseCallback) {
                    var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                    callbacks[callbackId] = responseCallback;
                    message.callbackId = callbackId;
                }
                sendQueue.push(message);
                messagingIframe.src = 'yy://__QUEUE_MESSAGE__/';
            },
            _fetchQueue: function () {
                var messageQueueString = JSON.stringify(sendQueue);
                sendQueue = [];
                messagingIframe.src = 'yy://return/_fetchQueue/' + encodeURIComponent(messageQueueString);
            },
            _handleMessageFromNative: function (message) {
                var callback = callbacks[message.responseId];
                if (callback) {
                    delete callbacks[message.responseId];
                    callback(message.responseData);
                }
            }
        };
    }

    if (window.AppInterface) {
        return;
    }

    function call(handlerName, data, callback) {
        window.WebViewJavascriptBridge.callHandler(handlerName, data == null ? null : JSON.stringify(data),
            function (response) {
                if (callback) {
                    callback(typeof response === 'string' ? JSON.parse(response) : response);
                }
            });
    }

    window.AppInterface = {
        getAppInfo: function (callback) {
            call('get-app-info', null, callback);
        },
        getHeaderInfo: function (callback) {
            call('get-header-info', null, callback);
        },
        showToast: function (message, callback) {
            call('show-toast', {message: message}, callback);
        },
        finish: function (callback) {
            call('finish', null, callback);
        },
        setStatusbarTextColor: function (color, callback) {
            call('set-statusbar-text-color', {color: color}, callback);
        },
        setTitlebarVisible: function (visible, callback) {
            call('set-titlebar-visible', {visible: String(visible)}, callback);
        },
        openProductDetail: function (params, callback) {
            call('open-product-detail', params, callback);
        }
    };
})();
