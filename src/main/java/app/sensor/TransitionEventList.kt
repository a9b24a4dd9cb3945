package app.sensor

class TransitionEventList(src: um.g) :
    ActivityRecognitionResult2 {
    override val events: ArrayList<SourceWindow> =
        src.t()
            .mapTo(ArrayList(10)) { event: um.e ->
                SourceWindow(
                    event
                )
            }
}
