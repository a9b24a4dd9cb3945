package util

import app.util.formatDouble

/** A distance in km as shown beside the score: whole kilometres with grouping, 1234.6 gives "1,235". */
fun Double.formatDistance(): String = formatDouble("#,##0")
