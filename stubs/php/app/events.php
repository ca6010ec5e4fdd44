<?php
// Stand-in for the events website's backend (the real one can't be had here): the events of
// stubs/events.json, each with its tickets left, that is its seats less the tickets booked so far.
const BOOKINGS = __DIR__ . '/../../bookings.jsonl';

function events() {
    $booked = [];
    foreach (is_file(BOOKINGS) ? file(BOOKINGS, FILE_IGNORE_NEW_LINES | FILE_SKIP_EMPTY_LINES) : [] as $line) {
        $b = json_decode($line, true);
        $booked[$b['id']] = ($booked[$b['id']] ?? 0) + $b['ticket'];
    }
    $events = [];
    foreach (json_decode(file_get_contents(__DIR__ . '/../../events.json'), true) as $e) {
        $e['ticket'] = (string) ($e['seats'] - ($booked[$e['id']] ?? 0));
        unset($e['seats']);
        $events[$e['id']] = $e;
    }
    return $events;
}
